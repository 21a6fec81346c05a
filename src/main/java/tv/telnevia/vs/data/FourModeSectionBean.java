/*
 * Wraps a list of UserRankItem as one section-list row: either a header with an empty title or a
 * content row that carries the list.
 */
package tv.telnevia.vs.data;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class FourModeSectionBean extends SectionEntity<List<UserRankItem>> {


    public FourModeSectionBean(boolean isHeader) {
        super(isHeader, "");
    }

    public FourModeSectionBean(List<UserRankItem> objecList) {
        super(objecList);
    }

}
