package app.ui.sheet

/**
 * What a SheetDialog reports to; each dialog declares its own listener interface on top of it.
 */
interface SheetListener
