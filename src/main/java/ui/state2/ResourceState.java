/*
 * The four stages a screen's data can be in, kept in ScreenState.resourceState.
 */
package ui.state2;

public enum ResourceState {
    LOADING,
    SUCCESS,
    WARNING,
    ERROR;
}
