/*
 * Drives a list with two kinds of row: position 0 is always the feedback form, and each later
 * position p shows earlier feedback entry p - 1. The picked images live in imageUrls in pick
 * order, each mapped to its uploaded URL or to null. addImage and long-press removal change this
 * map and tell the model in the same step, and setImageUrls replaces the whole map from outside.
 * Every image change redraws only row 0. Submitting hands the text and contact to the model, then
 * empties the text and all images.
 */
package com.lorbevio.brise.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.common.ToastUtils;
import com.elvedex.models.FeedBackModel;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.FeedBackActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback page: the form first (text, contact, gallery images, submit), then the user's earlier
 * feedback with the replies. Images are uploaded by the model as soon as they are picked; the
 * form shows each one with its upload state.
 */
public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FORM = 0;
    private static final int TYPE_ITEM = 1;
    /** Request code of the gallery pick (FeedBackActivity accepts picks under it). */
    private static final int REQUEST_CODE_PICK_IMAGE = 2;
    private static final int MAX_IMAGES = 3;

    private final FeedBackActivity activity;
    private final FeedBackModel model;
    private final List<FeedbackInfo> feedbacks = new ArrayList<>();
    /**
     * Insertion-ordered, so thumbnails appear in the order they were picked; a null value means no
     * URL yet, which bindImages shows as a dimmed thumbnail.
     */
    private final Map<Uri, String> imageUrls = new LinkedHashMap<>();

    public FeedBackAdapter(FeedBackActivity activity, FeedBackModel model) {
        this.activity = activity;
        this.model = model;
    }

    /** The picked images with their uploaded URLs (null while uploading or failed). */
    public void setImageUrls(Map<Uri, String> urls) {
        // Replaces rather than merges: an image missing from urls disappears from the form, and a
        // null map empties it.
        imageUrls.clear();
        if (urls != null) {
            imageUrls.putAll(urls);
        }
        // Only the form row shows images, and it always sits at position 0.
        notifyItemChanged(0);
    }

    public void setFeedbacks(List<FeedbackInfo> list) {
        feedbacks.clear();
        if (list != null) {
            feedbacks.addAll(list);
        }
        // Every row after the form shifts with the list, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /** A picked image: shown at once and uploaded by the model. */
    public void addImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // The null value marks the image as not yet uploaded; picking the same Uri again resets it
        // to null, keeps its first position and passes it to the model again.
        imageUrls.put(uri, null);
        notifyItemChanged(0);
        model.addImage(uri);
    }

    @Override
    public int getItemCount() {
        // The form row always exists, so an empty feedback list still gives one row; with 2
        // entries the count is 3.
        return 1 + feedbacks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_FORM : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FORM) {
            return new FormHolder(inflater.inflate(R.layout.feedback_form_item, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.feedback_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The form row rebinds only its images and leaves the typed text alone; position 1 shows
        // the first feedback entry.
        if (holder instanceof FormHolder) {
            ((FormHolder) holder).bindImages();
        } else {
            ((ItemHolder) holder).bind(feedbacks.get(position - 1));
        }
    }

    class FormHolder extends RecyclerView.ViewHolder {
        final EditText contentEdit;
        final EditText contactEdit;
        final LinearLayout imageRow;
        final View addImage;

        FormHolder(View view) {
            super(view);
            contentEdit = view.findViewById(R.id.ed_feedback_content);
            contactEdit = view.findViewById(R.id.ed_feedback_contact);
            imageRow = view.findViewById(R.id.ll_feedback_images);
            addImage = view.findViewById(R.id.tv_feedback_add_image);
            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.choosePhotoFromGallery(REQUEST_CODE_PICK_IMAGE);
                }
            });
            view.findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }

        private void submit() {
            // The content is trimmed, so text made only of spaces counts as empty, shows the toast
            // and submits nothing.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showMessage("请输入反馈内容");
                return;
            }
            activity.showLoadingDialog();
            // The model gets the submission before its images are cleared below; the contact is
            // sent trimmed and may be empty.
            model.submitFeedback(contactEdit.getText().toString().trim(), content);
            // Only the content field is cleared; the contact stays filled in for the next
            // feedback.
            contentEdit.setText("");
            // The images are cleared in both the model and this map, then the row is redrawn
            // directly rather than through notifyItemChanged.
            model.clearImages();
            imageUrls.clear();
            bindImages();
        }

        /** One thumbnail per picked image, dimmed until its upload finished. */
        void bindImages() {
            // Every child is removed, then the add button is appended after the new thumbnails, so
            // it always sits last in the row.
            imageRow.removeAllViews();
            // The thumbnail side is 64 dp in pixels: at density 3.0 that is 192 px, with a right
            // margin of 192 / 8 = 24 px.
            int size = (int) (64 * imageRow.getResources().getDisplayMetrics().density);
            for (Map.Entry<Uri, String> entry : imageUrls.entrySet()) {
                ImageView image = new ImageView(imageRow.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = size / 8;
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageURI(entry.getKey());
                // An image whose URL is still null is drawn at 40% opacity; once setImageUrls
                // supplies a URL it is drawn fully.
                image.setAlpha(entry.getValue() == null ? 0.4f : 1f);
                // Captured as a final local, so each listener removes the image its own thumbnail
                // was built for.
                final Uri uri = entry.getKey();
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Removal updates the map and the model together, then redraws at once;
                        // returning true consumes the long press.
                        imageUrls.remove(uri);
                        model.removeImage(uri);
                        bindImages();
                        return true;
                    }
                });
                imageRow.addView(image, lp);
            }
            // With 3 images picked the add button is hidden, so the form allows at most 3.
            addImage.setVisibility(imageUrls.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
            imageRow.addView(addImage);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final TextView contentView;
        final TextView imagesView;
        final TextView replyView;

        ItemHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_feedback_time);
            contentView = view.findViewById(R.id.tv_feedback_content);
            imagesView = view.findViewById(R.id.tv_feedback_images);
            replyView = view.findViewById(R.id.tv_feedback_reply);
        }

        void bind(FeedbackInfo info) {
            // A create time of 0 or less shows nothing; otherwise it is read as epoch
            // milliseconds, as DateFormat.format takes a long.
            timeView.setText(info.getCreateTime() > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", info.getCreateTime()) : "");
            contentView.setText(info.getContent());
            // The image field holds parts separated by '|', so "a|b" counts 2; split drops
            // trailing empty parts, so "a|" counts 1, and null or empty counts 0.
            int images = TextUtils.isEmpty(info.getImgurl()) ? 0 : info.getImgurl().split("\\|").length;
            imagesView.setVisibility(images > 0 ? View.VISIBLE : View.GONE);
            imagesView.setText("附图 " + images + " 张");
            boolean replied = !TextUtils.isEmpty(info.getReply());
            // A null or empty reply shows the waiting text instead of the reply prefix.
            replyView.setText(replied ? "回复：" + info.getReply() : "等待回复");
        }
    }
}
