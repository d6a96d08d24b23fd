/* Small replacement for the sticker library's "item that can be put in edit mode" type:
 * the app only keeps a reference of this type and switches its edit mode off. */
package editable;

public interface EditableItem {
    void setInEdit(boolean inEdit);
}
