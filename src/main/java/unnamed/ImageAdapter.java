/*
 * Binds a list of a load's image files to rows. Each row shows the file's description and loads
 * the picture with Glide from the server URL built from the file path.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.hamgaman.R;

import java.util.List;

/** A load's images, each with its description. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    private final Context context;
    private final List<FreeGoodFile> images;

    public ImageAdapter(Context context, List<FreeGoodFile> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FreeGoodFile image = images.get(position);
        holder.description.setText(image.getDescription());
        // The stored file path is turned into a full server URL by RetrofitClient.serverUrl before
        // Glide loads it into the row.
        Glide.with(context).load(RetrofitClient.serverUrl(image.getFilePath())).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return images == null ? 0 : images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView description;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgGoods);
            description = view.findViewById(R.id.txtDescription);
        }
    }
}
