/*
 * Contract for view holders that render one CostInfo item; bind takes the base type, not T.
 */
package list.adapter;

import app.address.CostInfo;

public interface Bindable<T extends CostInfo> {
    void bind(CostInfo item);
}
