package exceptions;

/**
 * Exception levée lors d'une erreur d'accès à la base de données
 *
 */
public class MyDBException extends Exception {

    /**
     * @param methodName le nom complet de la méthode où l'erreur est survenue
     * @param message le message de l'erreur
     */
    public MyDBException(String methodName, String message) {
        super(methodName + " : " + message);
    }

}
