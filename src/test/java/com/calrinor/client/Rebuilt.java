package com.calrinor.client;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import moxy.MvpFacade;
import moxy.PresenterStore;

/** A fragment as the framework rebuilds it after the process was ended: from its class name, arguments and saved state. */
public final class Rebuilt {
    private Rebuilt() {
    }

    /** A new instance of the added fragment, not yet added, with its arguments and state; the new process holds no presenters. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T of(T fragment) {
        FragmentManager manager = fragment.getParentFragmentManager();
        Fragment again = manager.getFragmentFactory().instantiate(fragment.getClass().getClassLoader(), fragment.getClass().getName());
        again.setArguments(fragment.getArguments());
        again.setInitialSavedState(manager.saveFragmentInstanceState(fragment));
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        return (T) again;
    }
}
