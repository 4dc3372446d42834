/*
 * Exposes the chat operations over HTTP under the path chat: one GET that returns all chats as
 * JSON for a given user, and two form-encoded POST endpoints that add a chat or record a like.
 * Each call builds a fresh Ctrl, converts the incoming string parameters, and turns a
 * MyDBException into a JSON object whose error field carries the exception message.
 */
package rest;

import beans.Chat;

import com.google.gson.Gson;

import ctrl.Ctrl;
import ctrl.ItfCtrlRest;

import exceptions.MyDBException;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

/**
 * REST Web Service
 *
 */
@Path("chat")
public class ChatRessource {

    @Context
    private UriInfo context;

    /**
     * Creates a new instance of ChatRessource
     */
    public ChatRessource() {
    }

    /**
     * Returns all chats as JSON, with their like count and whether the given user liked them
     * @return the chats as a JSON string
     */
    @GET
    @Path("lireChats/{PK_Utilisateur}")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String lireChats(@PathParam("PK_Utilisateur") String PK_Utilisateur) {
        try {
            // A non-numeric path segment makes parseInt throw NumberFormatException, which the
            // catch below does not handle.
            int intPK_Utilisateur = Integer.parseInt(PK_Utilisateur);
            ItfCtrlRest ctrl = new Ctrl();
            Gson gson = new Gson();
            // Gson turns the list from Ctrl into a JSON array with one object per chat.
            return gson.toJson(ctrl.lireChats(intPK_Utilisateur));
        } catch (MyDBException ex) {

            // The message is inserted as is between the quotes.
            return "{\"error\":\"" + ex.getMessage() + "\"}";
        }
    }

    /**
     * POST method for adding a new chat
     * @return a JSON string telling success or error
     */
    @POST
    @Path("ajouterChat")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String ajouterChat(@FormParam("nom") String nom,
            @FormParam("description") String description,
            @FormParam("image") String image) {

        try {
            ItfCtrlRest ctrl = new Ctrl();
            // The image text is stored as its UTF-8 bytes in a SerialBlob, and a missing image
            // field stays null; like count -1, key 0 and flag false are placeholders, since the
            // database insert writes only name, description and image.
            ctrl.ajouterChat(new Chat(nom, description,
                    image == null ? null : new SerialBlob(image.getBytes(StandardCharsets.UTF_8)), -1, 0, false));
            return "{\"success\"}";
        } catch (MyDBException | SQLException ex) {
            return "{\"error\":\"" + ex.getMessage() + "\"}";
        }
    }

    @POST
    @Path("likerChat")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String likerChat(@FormParam("PK_Utilisateur") String PK_Utilisateur,
            @FormParam("PK_Chat") String PK_Chat) {
        try {
            ItfCtrlRest ctrl = new Ctrl();
            // Both keys are parsed before the call, so a non-numeric value stops the request
            // before any database access.
            int intPK_Utilisateur = Integer.parseInt(PK_Utilisateur);
            int intPK_Chat = Integer.parseInt(PK_Chat);
            ctrl.likerChat(intPK_Utilisateur, intPK_Chat);
            return "{\"success\"}";
        } catch (MyDBException ex) {
            return "{\"error\":\"" + ex.getMessage() + "\"}";
        }
    }
}
