/*
 * Controller that forwards adding a chat, liking one and listing chats for a user, unchanged, to a
 * Wrk created with each instance, and lets MyDBException from below reach the caller.
 */
package ctrl;

import beans.Chat;

import exceptions.MyDBException;

import java.util.List;

import wrk.ItfWrkCtrl;
import wrk.Wrk;

public class Ctrl implements ItfCtrlRest{

    /**
     * Default constructor
     */
    public Ctrl() {
    }

    @Override
    public void finalize() throws Throwable {
    }

    /**
     * Each Ctrl gets its own Wrk, which in turn builds its own WrkDB and data source.
     */
    private ItfWrkCtrl wrk = new Wrk();

    @Override
    public void ajouterChat(Chat c) throws MyDBException {
        wrk.ajouterChat(c);
    }

    @Override
    public void likerChat(int PK_Utilisateur, int PK_Chat) throws MyDBException {
        wrk.likerChat(PK_Utilisateur, PK_Chat);
    }

    @Override
    public List<Chat> lireChats(int PK_Utilisateur) throws MyDBException {
        return wrk.lireChats(PK_Utilisateur);
    }

}
