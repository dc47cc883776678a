/*
 * A TextView that always reports itself as focused, so a marquee ellipsize setting keeps scrolling
 * even while another view holds input focus.
 */
package com.zenvodor.sdk.library.dengluzhuce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView{         
          
        public MarqueeTextView(Context context, AttributeSet attrs, int defStyle){         
            super(context, attrs, defStyle);         
        }         
          
        public MarqueeTextView(Context context, AttributeSet attrs) {         
            super(context, attrs);         
        }         
          
        public MarqueeTextView(Context context) {         
            super(context);         
        }         
      
        /**
         * Returns true unconditionally; this changes only what TextView sees when deciding to run
         * the marquee, not real focus handling.
         */
        @Override   
        public boolean isFocused() {   
            return true;   
        }   
}
