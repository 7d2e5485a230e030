package app.request;

import com.dalveno.generic.dto.UserDTO;

import java.util.Calendar;

/**
 * A screen's filter: the chosen date and the chosen user.
 */
public class PaymentRequest {
    private Calendar date;
    private UserDTO selectedItem;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public UserDTO getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(UserDTO selectedItem) {
        this.selectedItem = selectedItem;
    }
}
