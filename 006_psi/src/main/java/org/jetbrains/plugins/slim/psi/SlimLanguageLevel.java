/*
 * Lists two language levels and names SLIM_2_0 as the default through a static field.
 */
package org.jetbrains.plugins.slim.psi;

public enum SlimLanguageLevel {
    SLIM_1_3,
    SLIM_2_0;

    public static SlimLanguageLevel DEFAULT = SlimLanguageLevel.SLIM_2_0;
}
