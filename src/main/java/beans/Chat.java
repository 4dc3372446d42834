/*
 * Plain data holder for one chat record: its name, description, image blob, like count, primary
 * key and a flag telling whether the requesting user liked it. Values are filled either through
 * the six-argument constructor or through the setters, and toString yields only the name.
 */
package beans;

import java.sql.Blob;

public class Chat {

    /**
     * Default constructor
     */
    public Chat() {
    }

    /**
     * Argument order differs from the field order: the name comes first, then description, image,
     * like count, key and flag.
     */
    public Chat(String nom, String description, Blob image, int like, int pk, boolean myLike) {
        this.description = description;
        this.image = image;
        this.like = like;
        this.nom = nom;
        this.pk = pk;
        this.myLike = myLike;
    }

    @Override
    public void finalize() throws Throwable {
    }

    private String description;

    private Blob image;

    /**
     * Number of like rows counted for this chat when it is read from the database.
     */
    private int like;

    private String nom;

    private int pk;

    /**
     * True when the user whose key was passed to the read has a like row for this chat.
     */
    private boolean myLike;


    public String getDescription() {
        return this.description;
    }

    public Blob getImage() {
        return this.image;
    }

    public int getLike() {
        return this.like;
    }

    public String getNom() {
        return this.nom;
    }

    public boolean isMyLike() {
        return this.myLike;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(Blob image) {
        this.image = image;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMyLike(boolean myLike) {
        this.myLike = myLike;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }
    
    @Override
    public String toString() {
        return nom;
    }

}
