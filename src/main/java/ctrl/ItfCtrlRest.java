/*
 * Contract the REST resource calls through: add a chat, record a like, list chats for a user.
 */
package ctrl;

import beans.Chat;

import exceptions.MyDBException;

import java.util.List;

public interface ItfCtrlRest {

    public void ajouterChat(Chat c) throws MyDBException;

    public void likerChat(int PK_Utilisateur, int PK_Chat) throws MyDBException;

    public List<Chat> lireChats(int PK_Utilisateur) throws MyDBException;

}
