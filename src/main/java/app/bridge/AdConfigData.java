/*
 * Holds one ad's display and tracking data as a plain mutable bean: callers fill it through
 * setters and read it back through getters, with no validation, copying or synchronization in
 * between. Fields given an initializer keep that value until a setter replaces it, and the rest
 * start as null or 0. Lists, maps and bitmaps are stored by reference, so a caller that changes a
 * map after handing it in changes what later readers of this object see.
 */
package app.bridge;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class AdConfigData {
    /**
     * This and the other boxed Boolean fields start as false, but their Boolean-typed setters
     * accept null, so code that unboxes one of them has to allow for null.
     */
    private Boolean enabled = false;
    private String deepLink;
    /**
     * Starts as the string "1" rather than null, so getVersion returns "1" until setVersion is
     * called.
     */
    private String version = "1";
    /**
     * A boxed Long with no initializer, so it stays null until setTimestamp is called.
     */
    private Long timestamp;
    /**
     * setSelected takes a primitive boolean, so this field can never be set to null and
     * getSelected always returns TRUE or FALSE.
     */
    private Boolean selected = false;
    private int rank;
    private String bodyText;
    private String errorMessage;
    private String titleText;
    private String buttonText;
    /**
     * Starts empty rather than null, so getCaption returns "" on a fresh instance and is null only
     * after setCaption(null).
     */
    private String caption = "";
    private int rowCount;
    private Map<String, Object> extras;
    /**
     * Explicitly 0, which is the same as the int default, so getSlotCount is 0 until setSlotCount
     * is called.
     */
    private int slotCount = 0;
    private int adType;
    private Map<String, Object> clickParams;
    /**
     * Backs both getVideoDuration and getDurationText, so a single setDuration call changes both.
     */
    private int duration;
    /**
     * clickUrl, token, sourceUrl and extraInfo start as empty strings, so their getters never
     * return null unless a setter passes null.
     */
    private String clickUrl = "";
    private int width;
    private String packageName;
    private int position;
    private Map<String, Object> description;
    private Boolean cached = false;
    private Map<String, Object> serverParams;
    private String subtitle;
    private String token = "";
    private int height;
    private List<String> keywords;
    private Map<String, Object> impressionParams;
    private List<Map<String, Object>> items;
    private String sourceUrl = "";
    private String extraInfo = "";
    private int statusCode;
    private boolean paused = false;
    private String landingUrl;
    /**
     * Starts true, so getActive reports true on a fresh instance until setActive(false) is called.
     */
    private boolean active = true;
    private String trackingId;
    /**
     * Explicitly null, unlike the other URL-like strings that start empty, so getBannerUrl must be
     * null-checked.
     */
    private String bannerUrl = null;
    private boolean finished = false;
    private boolean dismissed = false;
    private Bitmap bannerBitmap;
    private Bitmap iconBitmap;
    private Bitmap thumbnail;
    private Boolean autoPlay = true;
    /**
     * Starts as "#FFFFFF" and is stored as given, with no check of its format.
     */
    private String colorHex = "#FFFFFF";
    private String summary = "";
    private String shareText = "";
    private Boolean muted = false;
    private Boolean showClose = false;
    /**
     * getTimeoutMs returns 5000 until setTimeoutMs replaces it. No range is enforced, so 0 or
     * negative values are kept as given.
     */
    private int timeoutMs = 5000;
    private String tagText = "";
    /**
     * Starts true, so isLoaded reports true on a fresh instance and only setLoaded(false) changes
     * that.
     */
    private boolean loaded = true;
    private int pageIndex = 0;
    private String iconUrl;
    /**
     * Starts as the string "0", not null, so getFlag always has a value on a fresh instance.
     */
    private String flag = "0";

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Keeps the caller's list itself, not a copy, so getKeywords returns that same list.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Keeps the caller's list and its maps by reference, so getItems hands back those same
     * objects.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setShowClose(Boolean showClose) {
        this.showClose = showClose;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns the primitive field, so it can never be null, unlike the Boolean getters.
     */
    public boolean getActive() {
        return active;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setCached(Boolean cached) {
        this.cached = cached;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Boolean getSelected() {
        return selected;
    }

    public int getRank() {
        return rank;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setDescription(Map<String, Object> description) {
        this.description = description;
    }

    public int getHeight() {
        return height;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public Map<String, Object> getImpressionParams() {
        return impressionParams;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getToken() {
        return token;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Same value as getDurationText, but as the raw int.
     */
    public int getVideoDuration() {
        return duration;
    }

    /**
     * Renders the stored int in decimal: a duration of 30 gives "30", and the default gives "0".
     */
    public String getDurationText() {
        return String.valueOf(duration);
    }

    public void setImpressionParams(Map<String, Object> impressionParams) {
        this.impressionParams = impressionParams;
    }

    /**
     * Autoboxes into the Boolean field, which is why this setter can never store null.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public String getShareText() {
        return shareText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setServerParams(Map<String, Object> serverParams) {
        this.serverParams = serverParams;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSummary() {
        return summary;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCaption() {
        return caption;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public String getVersion() {
        return version;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setBannerBitmap(Bitmap bannerBitmap) {
        this.bannerBitmap = bannerBitmap;
    }

    /**
     * Overwrites the 5000 default with no bounds check.
     */
    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getAdType() {
        return adType;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, Object> getServerParams() {
        return serverParams;
    }

    public String getFlag() {
        return flag;
    }

    public String getTagText() {
        return tagText;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Stores the caller's map by reference, so later changes to it show up through getExtras.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public Map<String, Object> getClickParams() {
        return clickParams;
    }

    public void setClickParams(Map<String, Object> clickParams) {
        this.clickParams = clickParams;
    }
}
