/*
 * A Room row in app_user with a supplied id, the user's code and full name.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user under the signed-in user. */
@Entity(tableName = "app_user")
public class User {
    @PrimaryKey
    private long id;
    private String userCode;
    private String fullName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
