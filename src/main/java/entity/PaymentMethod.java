package entity;

import androidx.room.Entity;

/** A way of paying for a primary order (a primary order type). */
@Entity(tableName = "payment_method")
public class PaymentMethod extends NamedEntity {
}
