package app.dialog2;

/**
 * Declaration order fixes ordinal() and values() order; append new constants at the end.
 */
public enum KeyAction {

    /** Уменьшить */
    KEY_MINUS,
    /** Увеличить */
    KEY_PLUS,
    /** Добавить */
    KEY_ADD,
    /** Удалить */
    KEY_DELETE
}
