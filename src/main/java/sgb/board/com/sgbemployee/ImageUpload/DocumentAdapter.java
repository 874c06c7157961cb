/*
 * Shows one row per DocumentItem in a RecyclerView and lets the user attach a gallery image, a
 * camera photo or a PDF to each row. Binding reads the item's stored URI string to choose a
 * preview: a PDF icon, a decoded bitmap, or an empty placeholder with the delete icon hidden. The
 * upload button opens a chooser whose picks start activities on the host Activity with the row
 * position added to the request code, so the Activity's onActivityResult can tell which row to
 * update. The camera path also stores the photo URI in the item straight away. Deleting clears the
 * stored URI and rebinds that row.
 */
package sgb.board.com.sgbemployee.ImageUpload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import sgb.board.com.sgbemployee.R;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    /**
     * These are base request codes, and the row position is added to each; e.g. row 2 gives 102
     * for gallery, 202 for PDF and 302 for camera. The permission code is used as it stands.
     */
    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int PICK_PDF_REQUEST = 200;
    private static final int CAPTURE_IMAGE_REQUEST = 300;
    private static final int CAMERA_PERMISSION_REQUEST = 400;

    private final Activity activity;
    private final List<DocumentItem> documentList;
    /**
     * Holds the most recent camera target file; each capture replaces it.
     */
    private File photoFile; // To store the image file



    public DocumentAdapter(Activity activity, List<DocumentItem> documentList) {
        this.activity = activity;
        this.documentList = documentList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An item with a null URI takes the else branch below, which is also where a delete leads.
        DocumentItem item = documentList.get(position);
        holder.tvDocumentName.setText("Upload " + item.getDocumentName());

        if (item.getImageUri() != null) {
            // The stored string is parsed back into a Uri. The MIME type from the content resolver
            // then picks the preview: only the exact type "application/pdf" counts as PDF, and a
            // null type falls to the image branch.
            Uri imageUri = Uri.parse(item.getImageUri());

            // Get MIME type
            String mimeType = activity.getContentResolver().getType(imageUri);


            // Check if the file is a PDF
            boolean isPDF = mimeType != null && mimeType.equals("application/pdf");

            String fileName = getFileNameFromUri(imageUri);
            String realPath = getRealPathFromURI(imageUri);
            String documentId = imageUri.toString();



            if (isPDF) {

                // Display PDF placeholder
                holder.imageView.setImageResource(R.drawable.pdf_empty);

                String extension = null;
                if (fileName != null && fileName.toLowerCase().endsWith(".pdf")) {
                    extension = ".pdf";
                }

            } else {
                // Display Image
                try {
                    // Decodes the full image synchronously during binding; if opening the URI
                    // throws IOException, the empty placeholder is shown instead.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                    holder.imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Handle the error, e.g., show a placeholder image
                    holder.imageView.setImageResource(R.drawable.empty);
                }
            }

            // The delete icon is visible only while the item has a URI.
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            // No image selected, show placeholder image
            holder.imageView.setImageResource(R.drawable.empty);

            holder.deleteIcon.setVisibility(View.GONE);
        }

        // Set click listener for Upload button
        holder.uploadImage.setOnClickListener(v -> showSelectionDialog(holder.getAdapterPosition()));

        // Handle delete icon click
        holder.deleteIcon.setOnClickListener(v -> {
            // Remove the image URI from the document item
            documentList.get(position).setImageUri(null);
            // Rebinding this row sends it through the null-URI branch, which restores the
            // placeholder and hides the delete icon. The cleared index is the position captured at
            // bind time, whereas the upload button reads the holder's adapter position when it is
            // clicked.
            notifyItemChanged(position);
        });
    }

    /**
     * The dialog item index maps to the switch cases: 0 is gallery, 1 is camera and 2 is PDF.
     */
    private void showSelectionDialog(int position) {
        new AlertDialog.Builder(activity)
                .setTitle("Select Option")
                .setItems(new CharSequence[]{"Choose from Gallery", "Capture Photo", "Choose PDF"}, (dialog, which) -> {
                    // The empty default Intent is used only by the PDF case; the gallery case
                    // replaces it and the camera case ignores it.
                    Intent intent = new Intent();
                    switch (which) {
                        case 0: // Choose from Gallery
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            activity.startActivityForResult(intent, PICK_IMAGE_REQUEST + position);
                            break;
                        case 1: // Capture Photo
                            // Request camera permission at runtime
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Without camera permission the camera is not started. The
                                // permission result goes to the host Activity with the fixed code
                                // 400, which carries no row position.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                            } else {
                                startCamera(position);
                            }
                            break;
                        case 2: // Choose PDF
                            // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to URIs
                            // that can be opened as streams, here filtered to the PDF MIME type.
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            activity.startActivityForResult(intent, PICK_PDF_REQUEST + position);
                            break;
                    }
                })
                .show();
    }

    /**
     * Creates an empty temp file in the app's external cache, e.g. "IMG_3" plus random digits plus
     * ".jpg" for row 3, and hands the camera app a FileProvider URI to it rather than a file path.
     */
    private void startCamera(int position) {
        try {
            photoFile = File.createTempFile(
                    "IMG_" + position, /* prefix */
                    ".jpg", /* suffix */
                    activity.getExternalCacheDir() /* directory */
            );
            // The authority string must match a FileProvider authority declared in the app's
            // manifest for getUriForFile to succeed.
            Uri photoURI = FileProvider.getUriForFile(
                    activity,
                    "sgb.board.com.sgbemployee.fileprovider_securityguard",
                    photoFile
            );
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // These grant flags let the camera app write the capture into the provider URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST + position);
            // The URI is saved before the camera returns, so the row already points at the file
            // whether or not a photo is taken.
            documentList.get(position).setImageUri(photoURI.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefers the provider's display name for content URIs, then falls back to the text after the
     * last slash of the path. E.g. the path "/docs/report.pdf" gives "report.pdf", while a path
     * ending in "/" yields null.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            // try-with-resources closes the cursor; a null cursor is allowed and simply skipped.
            try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        fileName = cursor.getString(columnIndex);
                    }
                }
            }
        }
        if (fileName == null && uri.getPath() != null) {
            String path = uri.getPath();
            int cut = path.lastIndexOf('/');
            if (cut != -1 && cut < path.length() - 1) {
                fileName = path.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Looks up the DATA column for the URI and returns null when the query gives no row or
     * anything throws, such as getColumnIndexOrThrow when the provider lacks that column.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    /**
     * Caches the four child views of one item_document row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, deleteIcon;
        TextView tvDocumentName;
        Button uploadImage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            tvDocumentName = itemView.findViewById(R.id.tvDocumentName);
            uploadImage = itemView.findViewById(R.id.uploadImage);

        }
    }



}
