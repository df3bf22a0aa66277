/*
 * Carries one event's type plus whatever payload that type needs. The constructors fill the type
 * together with data, extra, or a count and a position, and the setters fill the remaining fields.
 * Several getters return the same field under different names, so readers that expect different
 * names get the same value.
 */
package unnamed;

import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

/**
 * The app's general event: its type names what happened ("update_prop_gift", "open_shop",
 * "js_msg", ...) and the other fields carry what that type needs. The type reads under several
 * names (getType, getKey, getEventName, getTag, getAction), as do count (getNum) and position
 * (getIndex).
 */
public class BusEvent {
    /**
     * The event's kind; it stays null after the no-argument constructor until setType is called.
     */
    private String type;
    private Object data;
    private Object extra;
    /**
     * count and position are written only by the int constructor, so the other constructors leave
     * both at 0.
     */
    private int count;
    private int position;
    private int progress;
    private String url;
    private String productId;
    private String followState;
    private String anchorId;
    private String dialogUrl;
    private LiveOnlineMemberEntity memberEntity;
    /**
     * showNum and sort are untyped, so a reader must cast them back to whatever the poster stored.
     */
    private Object showNum;
    private String name;
    private boolean dismissed;
    private String message;
    private String dataType;
    private String timeType;
    private Object sort;

    public BusEvent() {
    }

    public BusEvent(String type) {
        this.type = type;
    }

    public BusEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * extra has no setter, so it can be given only through this constructor.
     */
    public BusEvent(String type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }

    /**
     * count: what is left of an item; position: where the item is.
     */
    public BusEvent(String type, int count, int position) {
        this.type = type;
        this.count = count;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    /**
     * getKey, getEventName, getTag and getAction all return type. An event's type therefore reads
     * the same under any of these names.
     */
    public String getKey() {
        return type;
    }

    public String getEventName() {
        return type;
    }

    public String getTag() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the same value as getCount, just as getIndex returns the same value as getPosition.
     */
    public int getNum() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getProductId() {
        return productId;
    }

    public String getFollowState() {
        return followState;
    }

    /**
     * Returns the same followState as getFollowState.
     */
    public String getIsFollow() {
        return followState;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setDialogUrl(String dialogUrl) {
        this.dialogUrl = dialogUrl;
    }

    public void setMemberEntity(LiveOnlineMemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }

    public void setShowNum(Object showNum) {
        this.showNum = showNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    /**
     * Returns the object as it was stored; callers cast it according to the event's type.
     */
    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public Object getShowNum() {
        return showNum;
    }
}
