/*
 * Tests the chat REST services end to end through Jersey's test container, built from
 * ApplicationConfig and running against the MariaDB base. Each test first adds a chat whose name
 * is made unique with System.nanoTime, then fetches lireChats for a given user and picks that chat
 * out by name. The JSON is parsed by a Gson that can rebuild image blobs. The user id is random
 * per test instance, so likes left by earlier runs do not change the counts. Errors come back as a
 * response body starting with {"error": and not as a failing status, so they are checked as text.
 */
package rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beans.Chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Random;

import javax.sql.rowset.serial.SerialBlob;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Form;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.test.JerseyTest;
import org.junit.jupiter.api.Test;

/**
 * Tests des trois services, par l'application REST, contre la base MariaDB
 *
 */
public class ChatRessourceTest extends JerseyTest {

    /** un utilisateur propre à ce test, pour ne pas dépendre des lignes déjà en base */
    private final int utilisateur = 1_000_000 + new Random().nextInt(1_000_000_000);

    /** relit aussi l'image d'un chat, rendue par le service avec ses octets sous "binaryData" */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Blob.class, (JsonDeserializer<Blob>) (json, type, ctx) -> {
        // The service renders a Blob as an object whose "binaryData" field holds the bytes, and
        // wrapping them in a SerialBlob lets the tests call length and getBytes.
        try {
            return new SerialBlob((byte[]) ctx.deserialize(json.getAsJsonObject().get("binaryData"), byte[].class));
        } catch (SQLException ex) {
            // The deserializer lambda cannot throw the checked SQLException, so it is rethrown as
            // a JsonParseException.
            throw new JsonParseException(ex);
        }
    }).create();

    @Override
    protected Application configure() {
        return ResourceConfig.forApplicationClass(ApplicationConfig.class);
    }

    private String poster(String service, Form form) {
        // The raw response body is returned as a String so that the tests compare the exact JSON
        // text.
        return target("chat/" + service).request().post(Entity.form(form), String.class);
    }

    private String liker(int pkUtilisateur, int pkChat) {
        return poster("likerChat", new Form("PK_Utilisateur", "" + pkUtilisateur).param("PK_Chat", "" + pkChat));
    }

    /**
     * Ajoute un chat au nom unique et le relit tel que l'utilisateur le voit
     */
    private Chat ajouter() {
        String nom = "Test " + System.nanoTime();
        assertEquals("{\"success\"}", poster("ajouterChat", new Form("nom", nom).param("description", "un chat de test")));
        return lire(utilisateur, nom);
    }

    private Chat lire(int pkUtilisateur, String nom) {
        String json = target("chat/lireChats/" + pkUtilisateur).request().get(String.class);
        // If the chat is missing from the list, orElseThrow fails the test with
        // NoSuchElementException.
        return Arrays.stream(gson.fromJson(json, Chat[].class))
                .filter(c -> nom.equals(c.getNom())).findFirst().orElseThrow();
    }

    @Test
    public void ajouterChat() throws SQLException {
        Chat c = ajouter();
        assertEquals("un chat de test", c.getDescription());
        assertEquals(0, c.getLike());
        assertFalse(c.isMyLike());

        String nom = "Image " + System.nanoTime();
        assertEquals("{\"success\"}", poster("ajouterChat", new Form("nom", nom).param("image", "abc")));
        Blob image = lire(utilisateur, nom).getImage();
        // Blob positions start at 1, so getBytes(1, length) reads the whole image, which must
        // equal the posted "abc".
        assertEquals("abc", new String(image.getBytes(1, (int) image.length()), StandardCharsets.UTF_8));
    }

    @Test
    public void likerChat() {
        Chat c = ajouter();
        assertEquals("{\"success\"}", liker(utilisateur, c.getPk()));
        Chat apres = lire(utilisateur, c.getNom());
        assertEquals(1, apres.getLike());
        assertTrue(apres.isMyLike());
    }

    @Test
    public void lireChats() {
        Chat c = ajouter();
        liker(utilisateur, c.getPk());
        // utilisateur + 1 and utilisateur + 2 stay within int range, because utilisateur is at
        // most 1,000,999,999.
        liker(utilisateur + 1, c.getPk());
        // User utilisateur + 2 liked nothing, so it sees both likes while myLike stays false.
        Chat vu = lire(utilisateur + 2, c.getNom());
        assertEquals(2, vu.getLike());
        assertFalse(vu.isMyLike());
    }

    @Test
    public void erreurs() {
        assertTrue(poster("ajouterChat", new Form("description", "sans nom")).startsWith("{\"error\":"));
        Chat c = ajouter();
        liker(utilisateur, c.getPk());
        // A second like from the same user on the same chat must be refused.
        assertTrue(liker(utilisateur, c.getPk()).startsWith("{\"error\":"), "le même like deux fois");
        assertTrue(liker(utilisateur, -1).startsWith("{\"error\":"), "un chat qui n'existe pas");
    }

}
