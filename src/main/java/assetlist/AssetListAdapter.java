/*
 * Fills the platform's two-line list row from a list of AssetListDTO. setItems swaps in a new list
 * and redraws, and each bind reads one DTO by position.
 */
package assetlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.ArrayList;
import java.util.List;

/** Rows of a customer's assets: the asset's name, and its code below. */
public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.AssetViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setItems; setItems keeps the caller's list itself,
     * so later changes to it show only after another notify.
     */
    private List<AssetListDTO> items = new ArrayList<>();

    public AssetListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AssetListDTO> items) {
        this.items = items;
        // Every row is redrawn, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views the holder looks up.
        return new AssetViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        AssetListDTO asset = items.get(position);
        holder.name.setText(asset.getName());
        holder.code.setText(asset.getCode());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AssetViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        AssetViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            code = view.findViewById(android.R.id.text2);
        }
    }
}
