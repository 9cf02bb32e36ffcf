/*
 * Turns configured cell layout names into Android views and view holders for a content list, and
 * fills in the per-cell image URL, body text and action buttons. A layout name such as
 * "title-over-photo" is mapped to an int code by ViewType.viewType. getViewHolder takes that code,
 * getView turns it back into a name with ViewType.getString, getLayout resolves the name to a
 * layout resource, and the inflated view is wrapped in the matching holder class. getCellImageURL
 * and getBodyText work out the image and text for one cell, and initViewActions wires its save,
 * unsave and share buttons. All members are static and keep no state between calls.
 */
package com.norvizo.android.v2.flexibleui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvizo.android.R;
import com.norvizo.android.common.Logger;
import com.norvizo.android.managers.ShareManager;
import com.norvizo.android.v2.DetailsActivity;
import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.viewholders.BodyBelowPhotoViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.InfoItemViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.PhotoOnlyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.SearchOnlineViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.SquarishWithTitleViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TallWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyTallWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyWithBodyUnderlinedViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TextOnlyWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.ThumbnailViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.ThumbnailWithBodyViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleBelowPhotoViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleOverPhotoUnderlinedDetailsViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleOverPhotoViewHolder;
import com.norvizo.android.v2.flexibleui.viewholders.TitleOverPhotoViewUnderlinedHolder;
import com.norvizo.android.v2.flexibleui.viewholders.VerveViewHolder;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.MediaItem;

public class PatternViewHolderHelper {

    /**
     * Returns the thumbnail URL for a ContentItem or MediaItem sized for a width by height cell.
     * The result is null when item is null, when it is neither type, or when
     * getMediaItemWithThumbUrl finds no media item. isPortrait is an out-parameter that tells the
     * caller which branch was used.
     */
    public static String getCellImageURL(Object item,
                                         int width,
                                         int height,
                                         boolean[] isPortrait) {

        String url = null;

        if (item != null) {

            MediaItem img = null;

            if (item instanceof ContentItem) {

                img = VerveUtils.getMediaItemWithThumbUrl((ContentItem) item);

            } else if (item instanceof MediaItem) {

                img = (MediaItem) item;
            }


            if (img != null) {

                // Only an image strictly taller than wide counts as portrait. For a 300x800 image
                // in a 400x200 cell the call is getThumbUrl(img, 0, 200, false); an 800x800 image
                // takes the else branch and gets getThumbUrl(img, 400, 200, true).
                if (img.getHeight() > img.getWidth()) {

                    // The flag is only ever set to true and never reset, so the caller must pass
                    // an array of at least one element that starts out false.
                    isPortrait[0] = true;
                    url = VerveUtils.getThumbUrl(img, 0, height, false);
                } else {

                    url = VerveUtils.getThumbUrl(img, width, height, true);
                }
            }

        }

        return url;
    }

    /**
     * Returns a prefix of the item's plain body, or of a media item's caption, cut to at most
     * plainBodyMaxChars characters. A cell without an image gets the full limit; a cell with an
     * image gets a smaller share of it.
     */
    public static String getBodyText(Object item,
                                      PatternViewsHandler.CellSpecs cellSpecs,
                                      int plainBodyMaxChars
    ) {

        String plainBody = "";
        String body = "";

        // Any other item type, including null, leaves plainBody empty, so the method returns "".
        if (item instanceof ContentItem) {

            plainBody = ((ContentItem) item).getPlainBody();

        } else if (item instanceof MediaItem) {

            plainBody = ((MediaItem) item).getCaption();
        }


        // Without an image the limit is only capped at the text length. With a limit of 150 and a
        // 90-character body, substring(0, 90) returns the whole body.
        if (!cellSpecs.hasImage) {

            plainBodyMaxChars = Math.min(plainBodyMaxChars, plainBody.length());
            body = plainBody.substring(0, plainBodyMaxChars);

        } else {

            // The divisor is the cell width over the image width, truncated to an int. A 600-wide
            // cell with a 200-wide image gives 3, so a limit of 300 becomes 100 characters. A
            // 500-wide cell gives 2.5, truncated to 2, so the limit becomes 150. cellSpecs.width
            // must be at least imageWidth; otherwise the divisor is 0 and the integer division on
            // the next line throws ArithmeticException.
            int tabletGridCellBodyDivisor = (int)((double)cellSpecs.width / (double)cellSpecs.imageWidth);
            plainBodyMaxChars = Math.min(plainBodyMaxChars / tabletGridCellBodyDivisor, plainBody.length());
            body = plainBody.substring(0, plainBodyMaxChars);
        }

        return body;
    }

    /**
     * Holds two parallel sets of constants: int codes used as holder view types, and the layout
     * name strings the configuration uses. It also holds the two methods that convert between
     * them.
     */
    public static class ViewType{

        /**
         * Codes 17 to 19 mark list rows that are not content layouts. They have no name string,
         * and viewType never returns them.
         */
        public static final int TITLE_OVER_PHOTO =                  0;
        public static final int TITLE_BELOW_PHOTO =                 1;
        public static final int THUMBNAIL_ON_RIGHT =                2;
        public static final int THUMBNAIL_ON_RIGHT_WITH_BODY =      3;
        public static final int THUMBNAIL_ON_LEFT =                 4;
        public static final int THUMBNAIL_ON_LEFT_WITH_BODY =       5;
        public static final int PHOTO_ONLY =                        6;
        public static final int TEXT_ONLY =                         7;
        public static final int TEXT_ONLY_WITH_BODY =               8;
        public static final int TEXT_ONLY_TALL_WITH_BODY =          9;
        public static final int TEXT_ONLY_UNDERLINED_WITH_DETAILS = 10;
        public static final int TALL_WITH_BODY =                    11;
        public static final int TITLE_OVER_PHOTO_UNDERLINED =       12;
        public static final int TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS = 13;
        public static final int SQUARISH_WITH_TITLE_ABOVE =         14;
        public static final int SQUARISH_WITH_TITLE_BELOW =         15;
        public static final int BODY_BELOW_PHOTO =                  16;
        public static final int LOAD_MORE_VIEW =                    17;
        public static final int NO_MORE_ITEMS_INFO_VIEW =           18;
        public static final int SEARCH_ONLINE_VIEW =                19;
        public static final int TEXT_ONLY_WITH_BODY_UNDERLINED =    20;




        /**
         * Each name, with its hyphens turned into underscores by getLayoutName, is also the name
         * of the layout resource inflated for that code.
         */
        public static final String DEF_TITLE_OVER_PHOTO = "title-over-photo";
        public static final String DEF_TITLE_BELOW_PHOTO = "title-below-photo";
        public static final String DEF_THUMBNAIL_ON_RIGHT = "thumbnail-on-right";
        public static final String DEF_THUMBNAIL_ON_RIGHT_WITH_BODY = "thumbnail-on-right-with-body";
        public static final String DEF_THUMBNAIL_ON_LEFT = "thumbnail-on-left";
        public static final String DEF_THUMBNAIL_ON_LEFT_WITH_BODY = "thumbnail-on-left-with-body";
        public static final String DEF_PHOTO_ONLY = "photo-only";
        public static final String DEF_TEXT_ONLY = "text-only";
        public static final String DEF_TEXT_ONLY_WITH_BODY = "text-only-with-body";
        public static final String DEF_TEXT_ONLY_TALL_WITH_BODY = "text-only-tall-with-body";
        public static final String DEF_TEXT_ONLY_UNDERLINED_WITH_DETAILS = "text-only-underlined-with-details";
        public static final String DEF_TALL_WITH_BODY = "tall-with-body";
        public static final String DEF_TITLE_OVER_PHOTO_UNDERLINED = "title-over-photo-underlined";
        public static final String DEF_TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS = "title-over-photo-underlined-with-details";
        public static final String DEF_SQUARISH_WITH_TITLE_ABOVE = "squarish-with-title-above";
        public static final String DEF_SQUARISH_WITH_TITLE_BELOW = "squarish-with-title-below";
        public static final String DEF_BODY_BELOW_PHOTO = "body-below-photo";
        public static final String DEF_TEXT_ONLY_WITH_BODY_UNDERLINED = "text-only-with-body-underlined";






        /**
         * Matching is exact and case-sensitive. Calling equals on the constant means a null
         * argument is handled without an exception and simply matches nothing.
         */
        public static int viewType(String cssLayoutString){

            if(DEF_TITLE_OVER_PHOTO.equals(cssLayoutString)) {

                return  ViewType.TITLE_OVER_PHOTO;

            } else if(DEF_TITLE_BELOW_PHOTO.equals(cssLayoutString)) {

                return  ViewType.TITLE_BELOW_PHOTO;

            } else if(DEF_THUMBNAIL_ON_RIGHT.equals(cssLayoutString)) {

                return  ViewType.THUMBNAIL_ON_RIGHT;

            } else if(DEF_THUMBNAIL_ON_RIGHT_WITH_BODY.equals(cssLayoutString)) {

                return  ViewType.THUMBNAIL_ON_RIGHT_WITH_BODY;

            } else if(DEF_THUMBNAIL_ON_LEFT.equals(cssLayoutString)) {

                return  ViewType.THUMBNAIL_ON_LEFT;

            } else if(DEF_THUMBNAIL_ON_LEFT_WITH_BODY.equals(cssLayoutString)) {

                return  ViewType.THUMBNAIL_ON_LEFT_WITH_BODY;

            } else if(DEF_PHOTO_ONLY.equals(cssLayoutString)) {

                return  ViewType.PHOTO_ONLY;

            } else if(DEF_TEXT_ONLY.equals(cssLayoutString)) {

                return  ViewType.TEXT_ONLY;

            } else if(DEF_TEXT_ONLY_WITH_BODY.equals(cssLayoutString)) {

                return  ViewType.TEXT_ONLY_WITH_BODY;

            } else if(DEF_TEXT_ONLY_TALL_WITH_BODY.equals(cssLayoutString)) {

                return  ViewType.TEXT_ONLY_TALL_WITH_BODY;

            } else if(DEF_TEXT_ONLY_UNDERLINED_WITH_DETAILS.equals(cssLayoutString)) {

                return  ViewType.TEXT_ONLY_UNDERLINED_WITH_DETAILS;

            } else if(DEF_TALL_WITH_BODY.equals(cssLayoutString)) {

                return  ViewType.TALL_WITH_BODY;
            }else if(DEF_TITLE_OVER_PHOTO_UNDERLINED.equals(cssLayoutString)) {
                return  ViewType.TITLE_OVER_PHOTO_UNDERLINED;
            }else if(DEF_TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS.equals(cssLayoutString)) {
                return  ViewType.TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS;
            }else if(DEF_SQUARISH_WITH_TITLE_ABOVE.equals(cssLayoutString)) {
                return  ViewType.SQUARISH_WITH_TITLE_ABOVE;
            }else if(DEF_SQUARISH_WITH_TITLE_BELOW.equals(cssLayoutString)) {
                return  ViewType.SQUARISH_WITH_TITLE_BELOW;
            }else if(DEF_BODY_BELOW_PHOTO.equals(cssLayoutString)) {
                return  ViewType.BODY_BELOW_PHOTO;
            }else if(DEF_TEXT_ONLY_WITH_BODY_UNDERLINED.equals(cssLayoutString)) {
                return  TEXT_ONLY_WITH_BODY_UNDERLINED;
            }else {

                // Unrecognised or null names give -1. getViewHolder has no case for -1, so its
                // default branch falls back to the text-only layout.
                return  -1;
            }
        }

        // The "with body" thumbnail types share the layout of the plain thumbnail types
        public static String getString(int type){

            // This is not a strict inverse of viewType. viewType(getString(3)) gives 2, because
            // the with-body thumbnail codes return the plain names.
            switch (type){

                case ViewType.TITLE_OVER_PHOTO:
                    return DEF_TITLE_OVER_PHOTO;
                case ViewType.TITLE_BELOW_PHOTO:
                    return DEF_TITLE_BELOW_PHOTO;
                case ViewType.THUMBNAIL_ON_LEFT:
                    return DEF_THUMBNAIL_ON_LEFT;
                case ViewType.THUMBNAIL_ON_LEFT_WITH_BODY:
                    return DEF_THUMBNAIL_ON_LEFT;
                case ViewType.THUMBNAIL_ON_RIGHT:
                    return DEF_THUMBNAIL_ON_RIGHT;
                case ViewType.THUMBNAIL_ON_RIGHT_WITH_BODY:
                    return DEF_THUMBNAIL_ON_RIGHT;
                case ViewType.PHOTO_ONLY:
                    return DEF_PHOTO_ONLY;
                case ViewType.TEXT_ONLY:
                    return DEF_TEXT_ONLY;
                case ViewType.TEXT_ONLY_WITH_BODY:
                    return DEF_TEXT_ONLY_WITH_BODY;
                case ViewType.TEXT_ONLY_TALL_WITH_BODY:
                    return DEF_TEXT_ONLY_TALL_WITH_BODY;
                case ViewType.TEXT_ONLY_UNDERLINED_WITH_DETAILS:
                    return DEF_TEXT_ONLY_UNDERLINED_WITH_DETAILS;
                case ViewType.TALL_WITH_BODY:
                    return DEF_TALL_WITH_BODY;
                case ViewType.TITLE_OVER_PHOTO_UNDERLINED:
                    return DEF_TITLE_OVER_PHOTO_UNDERLINED;
                case ViewType.TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS:
                    return DEF_TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS;
                case ViewType.SQUARISH_WITH_TITLE_ABOVE:
                    return DEF_SQUARISH_WITH_TITLE_ABOVE;
                case ViewType.SQUARISH_WITH_TITLE_BELOW:
                    return DEF_SQUARISH_WITH_TITLE_BELOW;
                case ViewType.BODY_BELOW_PHOTO:
                    return DEF_BODY_BELOW_PHOTO;
                // getView picks search_online_item for this code before it ever calls getString.
                // This mapping only matters to other callers.
                case SEARCH_ONLINE_VIEW:
                    return DEF_TEXT_ONLY;
                case TEXT_ONLY_WITH_BODY_UNDERLINED:
                    return DEF_TEXT_ONLY_WITH_BODY_UNDERLINED;
                // LOAD_MORE_VIEW, NO_MORE_ITEMS_INFO_VIEW and any unknown code return null.
                // getLayoutName passes null through unchanged.
                default:
                    return null;
            }
        }

    }


    /**
     * Converts a layout name into the form used for the layout resource: "thumbnail-on-left"
     * becomes "thumbnail_on_left". A null or empty name is returned unchanged.
     */
    private static String getLayoutName(String viewString){

        if(!TextUtils.isEmpty(viewString))

            return viewString.replace("-","_");
        else

            return viewString;
    }

    /**
     * Looks the name up among the layout resources of the app's own package.
     * Resources.getIdentifier returns 0 when no resource has that name, so 0 means "not found".
     * The -1 default survives only if the lookup throws. Callers treat any value of 0 or less as
     * no layout.
     */
    public static int getLayout(Context context, String cssLayoutString){

        int layoutId = -1;
        try {
            layoutId = context.getResources().getIdentifier(getLayoutName(cssLayoutString), "layout", context.getPackageName());
        }catch (Exception e){

            VerveApplication.getInstance().getEventLogger().logErrorContent("PatternViewHolderHelper-getLayout", "Configured css Layout is not supported: " + e.getMessage());
        }

        return layoutId;
    }

    /**
     * The search row and the two info rows use fixed layouts. Every other code goes through
     * getString and a lookup by name, so a newly added code needs both a getString case and a
     * layout resource with the matching name.
     */
    private static View getView(ViewGroup parent, int type){

        Context context = parent.getContext();
        int layoutID = 0;
        if (type == ViewType.SEARCH_ONLINE_VIEW) {

            layoutID = R.layout.search_online_item;

        } else if (type == ViewType.LOAD_MORE_VIEW || type == ViewType.NO_MORE_ITEMS_INFO_VIEW ) {

            layoutID = R.layout.pattern_info_view;

        } else {

            layoutID = getLayout(context, ViewType.getString(type));
        }

        // An unknown type has no layout; getViewHolder's default branch inflates one for it.
        if (layoutID <= 0) {
            return null;
        }

        // attachToRoot is false, so parent supplies the layout params but the view is not added to
        // it. inflate then returns the new view itself rather than parent.
        return LayoutInflater.from(context).inflate(layoutID, parent, false);
    }

    /**
     * Some holder classes serve more than one code: both thumbnail sides share ThumbnailViewHolder
     * or ThumbnailWithBodyViewHolder, both squarish codes share SquarishWithTitleViewHolder, and
     * codes 10 and 13 share TitleOverPhotoUnderlinedDetailsViewHolder. What tells them apart is
     * the layout that getView inflated.
     */
    public static VerveViewHolder getViewHolder(ViewGroup parent, int viewType){

        // The view is inflated before the switch. For an unknown type it is null, and the default
        // branch inflates the text-only layout instead.
        View view = getView(parent, viewType);

        VerveViewHolder holder;
        switch (viewType){

            case ViewType.TITLE_OVER_PHOTO:

                holder= new TitleOverPhotoViewHolder(view);
                break;

            case ViewType.TITLE_BELOW_PHOTO:

                holder= new TitleBelowPhotoViewHolder(view);
                break;

            case ViewType.THUMBNAIL_ON_LEFT:

                holder= new ThumbnailViewHolder(view);
                break;

            case ViewType.THUMBNAIL_ON_RIGHT:

                holder= new ThumbnailViewHolder(view);
                break;

            case ViewType.THUMBNAIL_ON_LEFT_WITH_BODY:

                holder= new ThumbnailWithBodyViewHolder(view);
                break;

            case ViewType.THUMBNAIL_ON_RIGHT_WITH_BODY:

                holder= new ThumbnailWithBodyViewHolder(view);
                break;

            case ViewType.PHOTO_ONLY:

                holder=  new PhotoOnlyViewHolder(view);
                break;

            case ViewType.TEXT_ONLY:

                holder=  new TextOnlyViewHolder(view);
                break;

            case ViewType.TEXT_ONLY_WITH_BODY:

                holder=  new TextOnlyWithBodyViewHolder(view);
                break;

            case ViewType.TEXT_ONLY_TALL_WITH_BODY:

                holder=  new TextOnlyTallWithBodyViewHolder(view);
                break;

            case ViewType.TEXT_ONLY_UNDERLINED_WITH_DETAILS:

                holder= new TitleOverPhotoUnderlinedDetailsViewHolder(view);
                break;

            case ViewType.TALL_WITH_BODY:

                holder= new TallWithBodyViewHolder(view);
                break;

            case ViewType.TITLE_OVER_PHOTO_UNDERLINED:

                holder= new TitleOverPhotoViewUnderlinedHolder(view);
                break;

            case ViewType.TITLE_OVER_PHOTO_UNDERLINED_WITH_DETAILS:

                holder= new TitleOverPhotoUnderlinedDetailsViewHolder(view);
                break;

            case ViewType.SQUARISH_WITH_TITLE_ABOVE:

                holder= new SquarishWithTitleViewHolder(view);
                break;

            case ViewType.SQUARISH_WITH_TITLE_BELOW:

                holder= new SquarishWithTitleViewHolder(view);
                break;

            case ViewType.BODY_BELOW_PHOTO:

                holder= new BodyBelowPhotoViewHolder(view);
                break;

            // Both info codes get pattern_info_view from getView and the same holder class.
            case ViewType.LOAD_MORE_VIEW:
            case ViewType.NO_MORE_ITEMS_INFO_VIEW:

                holder=  new InfoItemViewHolder(view);
                break;

            case ViewType.SEARCH_ONLINE_VIEW:

                holder=  new SearchOnlineViewHolder(view);
                break;

            case ViewType.TEXT_ONLY_WITH_BODY_UNDERLINED:

                holder=  new TextOnlyWithBodyUnderlinedViewHolder(view);
                break;

            default:

                Logger.logWarning("invalid View holder type, defaulting to text only");
                // The view from getView is thrown away here. The text-only layout is looked up by
                // name, which resolves "text-only" to the text_only resource, so that layout must
                // exist for the fallback to inflate.
                view = LayoutInflater.from(parent.getContext()).inflate(getLayout(parent.getContext(), ViewType.DEF_TEXT_ONLY), parent, false);
                holder = new TextOnlyViewHolder(view);
        }

        return holder;
    }

    private static void initCornerBadge(VerveViewHolder viewHolder){

    }

    /**
     * Shows and wires the save, unsave and share buttons for one item. The listeners capture item
     * and displayBlock, so the method has to run each time the views show a different item. item
     * must not be null, because isSaved is called on it first.
     */
    public static void initViewActions(final ContentItem item, final DisplayBlock displayBlock, final View save, final View unSave, final View share, final VerveFragmentActivity instance){

        // Exactly one of save and unsave is visible, matching the item's current saved state.
        if(item.isSaved()){

            unSave.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);

        }else{

            unSave.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
        }

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both buttons are passed along so the handler can swap which one is visible after
                // saving; the same pair goes to the remove handler below.
                DetailsActivity.onSaveItemClicked(item, displayBlock, save, unSave);
            }
        });

        unSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DetailsActivity.onRemoveItemClicked(item, displayBlock, save, unSave);
            }
        });


        if(DetailsActivity.isShareActionVisible(item)) {

            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The share call needs the hosting activity's fragment manager, which is why
                    // the activity is passed in.
                    ShareManager.getInstance().share(instance.getSupportFragmentManager(), displayBlock, item);
                }
            });

        }else{

            share.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so a share button bound earlier to
            // another item does not keep sharing that item.
            share.setOnClickListener(null);
        }
    }

}
