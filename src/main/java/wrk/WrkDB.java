/*
 * Runs the MySQL statements behind the chat operations through a MysqlDataSource configured in the
 * constructor. Each public method opens its own connection via dbConnect, closes it with
 * try-with-resources, and wraps any SQLException in a MyDBException tagged with the calling
 * method's name. Adding writes a row to the chat table, liking writes a row to the like link
 * table, and reading lists every chat and, per chat, counts its likes and checks whether the given
 * user liked it.
 */
package wrk;

import app.helpers.SystemLib;

import beans.Chat;

import com.mysql.cj.jdbc.MysqlDataSource;

import exceptions.MyDBException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class WrkDB {

    /**
     * Default constructor
     */
    public WrkDB() {
        // Field initializers run before this body, so dataSource already exists when it is
        // configured here.
        dataSource.setUrl(DB_URL);
        dataSource.setUser(DB_USERNAME);
        dataSource.setPassword(DB_PASSWORD);
    }

    @Override
    public void finalize() throws Throwable {
    }

    private static final String DB_URL = "jdbc:mysql://localhost:3306/demo01_BlueAndFiddlestick";

    private static final String DB_USERNAME = "demo01_dbManager2";

    private static final String DB_PASSWORD = "CHANGE_ME";

    /**
     * Shared by all calls on this instance; each call asks it for a fresh connection.
     */
    private final MysqlDataSource dataSource = new MysqlDataSource();

    public void ajouterChat(Chat c) throws MyDBException {
        // Only the three bean fields are bound; the chat's key, like count and flag are not
        // written.
        String sql = "INSERT INTO t_chat (Nom, Description, Image)values(?, ?, ?)";
        try (Connection jdbcConnection = dbConnect()) {
            try (PreparedStatement statement = jdbcConnection.prepareStatement(sql)) {
                statement.setString(1, c.getNom());
                statement.setString(2, c.getDescription());
                statement.setBlob(3, c.getImage());
                int nb = statement.executeUpdate();
                // An update count other than one is only logged to stderr and the method returns
                // normally, whereas likerChat throws in the same case.
                if (nb!= 1){
                    System.err.println("Erreur de mise à jour");
                }
            }
        } catch (SQLException ex) {
            throw new MyDBException(SystemLib.getFullMethodName(), ex.getMessage());
        }
    }

    public void likerChat(int PK_Utilisateur, int PK_Chat) throws MyDBException {
        String sql = "INSERT INTO tr_likeChat (FK_Utilisateur, FK_Chat) values(?, ?);";
        try (Connection jdbcConnection = dbConnect()) {
            try (PreparedStatement statement = jdbcConnection.prepareStatement(sql)) {
                statement.setInt(1, PK_Utilisateur);
                statement.setInt(2, PK_Chat);
                int nb = statement.executeUpdate();
                // Exactly one inserted row is required; any other count becomes a MyDBException.
                if (nb != 1){
                    throw new MyDBException(SystemLib.getFullMethodName(), 
                            "La mise a jour n'as pas affecté uniquement une seule ligne, mais probablement 0 ou + de 1 ligne.");
                }
            }
        } catch (SQLException ex) {
            throw new MyDBException(SystemLib.getFullMethodName(), ex.getMessage());
        }
    }

    public List<Chat> lireChats(int PK_Utilisateur) throws MyDBException {
        List<Chat> chats = new ArrayList<>();
        try (Connection jdbcConnection = dbConnect()) {
            
            // Three separate statements are needed because running a new query on a statement
            // closes that statement's open ResultSet, and chatRows must stay open while the count
            // and like queries run for each chat.
            try(Statement chatStatement = jdbcConnection.createStatement();){
                
                try(Statement countStatement = jdbcConnection.createStatement();){
                    
                    try(Statement likeStatement = jdbcConnection.createStatement();){
                        
                        
                        try (ResultSet chatRows = chatStatement.executeQuery(
                                "SELECT * FROM t_chat")) {

                            while (chatRows.next()) {
                                // lire le chat courant
                                int pkChat = chatRows.getInt("PK_Chat");
                                Chat c = new Chat();
                                c.setPk(pkChat);
                                c.setNom(chatRows.getString("Nom"));
                                c.setDescription(chatRows.getString("Description"));
                                c.setImage(chatRows.getBlob("Image"));

                                // aller chercher le décompte des likes
                                try (ResultSet countRows = countStatement.executeQuery(
                                        "SELECT COUNT(*) FROM tr_likeChat WHERE FK_Chat=" + pkChat)) {
                                    // COUNT(*) always yields exactly one row, so next() is called
                                    // once without checking its result.
                                    countRows.next();
                                    // The count is read by its column label; a chat with three
                                    // like rows gets a like count of 3.
                                    c.setLike(countRows.getInt("count(*)"));
                                    countRows.close();
                                }
                                // vérifier si l'utilisateur a liké ce chat
                                try (ResultSet likeRows = likeStatement.executeQuery("SELECT * FROM tr_likeChat "
                                        + "WHERE FK_Utilisateur=" + PK_Utilisateur + " AND FK_Chat=" + pkChat)) {
                                    // Any matching row, even if there are several, sets the flag;
                                    // no row leaves it false.
                                    if (likeRows.next()) {
                                        c.setMyLike(true);

                                    } else {
                                        c.setMyLike(false);

                                    }
                                    likeRows.close();
                                }
                                // ajouter le nouveau chat à la liste à retourner
                                chats.add(c);
                            }

                            // Returned from inside the resource blocks, so the result set,
                            // statements and connection are all closed as the method exits; an
                            // empty chat table gives an empty list.
                            return chats;
                        }
                    }
                }
            }
        } catch (SQLException | NullPointerException ex) {
            // A NullPointerException raised while reading is wrapped the same way as an SQL error.
            throw new MyDBException(SystemLib.getFullMethodName(), ex.getMessage());
        }
    }

    /**
     * @return Connection
     * @throws MyDBException
     */
    private Connection dbConnect() throws MyDBException {

        try {
            // Each call opens a new connection, which the caller must close.
            return dataSource.getConnection();
        } catch (SQLException ex) {
            throw new MyDBException(SystemLib.getFullMethodName(), ex.getMessage());
        }
    }

}
