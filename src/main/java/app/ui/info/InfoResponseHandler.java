/*
 * Rx consumer that turns an info-page response into CompanyInfoViewModel state, with kind choosing
 * the response type: 0 for company info, 1 for the agreement page and any other value for the
 * confidentiality page. Agreement and confidentiality responses go through postPageResult, which
 * also rejects empty text. Company info only checks for status "OK", so a null or empty body still
 * reaches pageText.
 */
package app.ui.info;

import androidx.lifecycle.MutableLiveData;
import com.calrinor.client.R;
import com.calrinor.client.data.network.response.tenant.CompanyInfoResponse;
import com.calrinor.client.data.network.response.tenant.CompanyInfoResult;
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResponse;
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResult;
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResponse;
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResult;
import kotlin.jvm.internal.Intrinsics;
import ui.state2.ScreenState;

public final class InfoResponseHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final CompanyInfoViewModel owner;

    public InfoResponseHandler(final CompanyInfoViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // The cast in each branch assumes the emitted object matches kind; a mismatch throws
        // ClassCastException inside the consumer.
        switch (this.kind) {
            default: {
                final CompanyInfoViewModel viewModel = this.owner;
                final ConfidentialPageResponse confidentialPageResponse = (ConfidentialPageResponse)o;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A missing result object yields null text, which postPageResult turns into the
                // error state.
                final ConfidentialPageResult result = confidentialPageResponse.getResult();
                String result2;
                if (result != null) {
                    result2 = result.getResult();
                }
                else {
                    result2 = null;
                }
                // The status string and text are validated together in postPageResult.
                viewModel.postPageResult(confidentialPageResponse.getInfo(), result2);
                break;
            }
            case 1: {
                final CompanyInfoViewModel viewModel2 = this.owner;
                final AgreementPageResponse agreementPageResponse = (AgreementPageResponse)o;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // Same unwrapping as the confidentiality branch: a null result becomes null text
                // and then the error state.
                final AgreementPageResult result3 = agreementPageResponse.getResult();
                String result4;
                if (result3 != null) {
                    result4 = result3.getResult();
                }
                else {
                    result4 = null;
                }
                viewModel2.postPageResult(agreementPageResponse.getInfo(), result4);
                break;
            }
            case 0: {
                final CompanyInfoViewModel viewModel3 = this.owner;
                final CompanyInfoResponse companyInfoResponse = (CompanyInfoResponse)o;
                Intrinsics.checkNotNullParameter(viewModel3, "this$0");
                // Unlike the other kinds, only the status is checked here: with "OK", a null
                // result is posted as null text.
                if (Intrinsics.areEqual((Object)companyInfoResponse.getInfo(), (Object)"OK")) {
                    final MutableLiveData<String> pageText = viewModel3.pageText;
                    final CompanyInfoResult result5 = companyInfoResponse.getResult();
                    String result6;
                    if (result5 != null) {
                        result6 = result5.getResult();
                    }
                    else {
                        result6 = null;
                    }
                    // A null posted here is skipped if BrowseObserver's string branch observes it,
                    // so the screen keeps its previous content.
                    pageText.postValue(result6);
                    break;
                }
                final MutableLiveData<ScreenState> errorEvents = viewModel3.errorEvents;
                final String string = viewModel3.context.getString(R.string.empty);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.empty)");
                // Any status other than "OK" posts the same empty-page error that postPageResult
                // uses.
                errorEvents.postValue(new ScreenState.Error(string, null, null, 6, null));
                break;
            }
        }
    }
}
