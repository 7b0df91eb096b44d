/*
 * Categories a ChoiceItem can be tagged with: city, language, color or map.
 */
package app.choice;

public enum ChoiceType {
    CITY,
    LANGUAGE,
    COLOR,
    MAP
}
