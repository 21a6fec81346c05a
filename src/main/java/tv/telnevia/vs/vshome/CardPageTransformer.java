/*
 * Stacks ViewPager2 pages like cards: z-order follows position, and pages at or left of center are
 * shifted right by width × -position, which holds them in place.
 */
package tv.telnevia.vs.vshome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class CardPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationZ(position);
        if(position <= 0){
            page.setTranslationX(-page.getWidth()*position);
        }
    }
}
