/*
 * Work layer between Ctrl and the database: each method hands its arguments straight to the WrkDB
 * created with this object and returns its result or lets its MyDBException pass, adding no checks
 * of its own.
 */
package wrk;

import beans.Chat;

import exceptions.MyDBException;

import java.util.List;

/**
 * Créé une instance de WrkDB  pour accéder à la base de données
 * 
 */
public class Wrk implements ItfWrkCtrl{

    /**
     * Default constructor
     */
    public Wrk() {
    }

    @Override
    public void finalize() throws Throwable {
    }

    private WrkDB wrkDB = new WrkDB();

    @Override
    public void ajouterChat(Chat c) throws MyDBException {
        wrkDB.ajouterChat(c);
    }

    @Override
    public void likerChat(int PK_Utilisateur, int PK_Chat) throws MyDBException {
        wrkDB.likerChat(PK_Utilisateur, PK_Chat);
    }

    @Override
    public List<Chat> lireChats(int PK_Utilisateur) throws MyDBException {
        return wrkDB.lireChats(PK_Utilisateur);
    }
}
