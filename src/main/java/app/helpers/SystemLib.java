package app.helpers;

/**
 * Fonctions utilitaires du système
 *
 */
public class SystemLib {

    /**
     * @return le nom complet (classe et méthode) de la méthode appelante
     */
    public static String getFullMethodName() {
        StackTraceElement e = Thread.currentThread().getStackTrace()[2];
        return e.getClassName() + "." + e.getMethodName();
    }

}
