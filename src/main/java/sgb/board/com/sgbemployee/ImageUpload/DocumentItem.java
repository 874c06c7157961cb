/*
 * Holds a document label and the picked file's URI as text; the URI starts null, and the adapter's
 * delete sets it back to null.
 */
package sgb.board.com.sgbemployee.ImageUpload;

public class DocumentItem {
    private String documentName;
    private String imageUri;

    public DocumentItem(String documentName) {
        this.documentName = documentName;
        this.imageUri = null;
    }

    public String getDocumentName() {
        return documentName;
    }



    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
