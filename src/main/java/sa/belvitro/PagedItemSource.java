/*
 * Index-based access to attachment items for a paged view, with a total count.
 */
package sa.belvitro;

import sa.lanbetec.AttachmentItem;

//Paged item source contract
public interface PagedItemSource {
    AttachmentItem getItem(int index);

    int indexOfItem(AttachmentItem target);

    int getCount();
}
