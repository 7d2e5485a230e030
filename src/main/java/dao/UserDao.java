/*
 * Room DAO for the User entity, built on SyncDao; getInstance asks the given AppDatabase for it.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.User;

@Dao
public abstract class UserDao extends SyncDao<User> {
    public static UserDao getInstance(AppDatabase database) {
        return database.getUserDao();
    }
}
