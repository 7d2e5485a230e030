package entity;

import androidx.room.Entity;

/** A user role whose members' attendance the user sees. */
@Entity(tableName = "attendance_role")
public class AttendanceRole extends NamedEntity {
}
