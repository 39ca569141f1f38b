/*
 * Recycler adapter that shows FileItem entries with FileItemViewHolder, passing item clicks to the
 * given listener.
 */
package sa.ui;

import android.view.View;

import com.silarc.android.R;
import core.model.FileItem;
import sa.rh.AbstractRecyclerAdapter;

public class FileItemAdapter extends AbstractRecyclerAdapter<FileItem, FileItemViewHolder> {

    public FileItemAdapter(OnItemClickListener<FileItem> onItemClickListener) {
        super(onItemClickListener);
    }

    /**
     * Every view type uses the same layout.
     */
    @Override public int getLayoutId(int viewType) {
        return R.layout.view_file_item;
    }

    @Override
    public AbstractViewHolder<FileItem> createViewHolder(View itemView, int viewType) {
        return new FileItemViewHolder(itemView);
    }
}
