/*
 * Reports whether something is active, together with an integer size.
 */
package app.ui.flags;

public interface FlagSource
{
    boolean isActive();
    
    int getSize();
}
