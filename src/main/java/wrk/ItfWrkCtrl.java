/*
 * Contract of the work layer that Ctrl delegates to: adding a chat, recording a user's like, and
 * listing chats for a user.
 */
package wrk;

import beans.Chat;

import exceptions.MyDBException;

import java.util.List;

/**
 * Interface de la classe INtermédiaire Wrk 
 * 
 */
public interface ItfWrkCtrl {

    public void ajouterChat(Chat c) throws MyDBException;

    public void likerChat(int PK_Utilisateur, int PK_Chat) throws MyDBException;

    public List<Chat> lireChats(int PK_Utilisateur) throws MyDBException ;

}
