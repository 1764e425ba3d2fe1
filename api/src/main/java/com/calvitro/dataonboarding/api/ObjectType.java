package com.calvitro.dataonboarding.api;

/**
 * The kinds of objects that a not-found exception can name.
 */
public enum ObjectType {
    /**
     * Renaming a constant changes its name() text wherever that is shown.
     */
    IMPORTRUN, IMPORTLINE
}
