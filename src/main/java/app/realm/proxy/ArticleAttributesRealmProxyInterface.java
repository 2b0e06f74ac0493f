/*
 * Declares the getter and setter pairs through which each stored article attribute is read and
 * written, one pair per column.
 */
package app.realm.proxy;

import io.realm.RealmList;

/**
 * Accessor pair for each persisted article field. containsVideo and galleryID use boxed Boolean
 * and Integer, so they can hold null. The publish, created and updated times are kept as plain
 * strings here.
 */
public interface ArticleAttributesRealmProxyInterface {
    /**
     * tags is the only list field, held as a RealmList of strings rather than a plain List.
     */
    RealmList<String> realmGet$tags();
    void realmSet$tags(RealmList<String> value);
    String realmGet$column();
    void realmSet$column(String value);
    String realmGet$columnSlug();
    void realmSet$columnSlug(String value);
    String realmGet$imageUrl();
    void realmSet$imageUrl(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$teaser();
    void realmSet$teaser(String value);
    String realmGet$url();
    void realmSet$url(String value);
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$state();
    void realmSet$state(String value);
    /**
     * These times are stored as text, so any parsing or ordering happens outside this interface.
     */
    String realmGet$publishAt();
    void realmSet$publishAt(String value);
    String realmGet$createdAt();
    void realmSet$createdAt(String value);
    String realmGet$updatedAt();
    void realmSet$updatedAt(String value);
    String realmGet$thumbnailUrl();
    void realmSet$thumbnailUrl(String value);
    /**
     * A null from these getters means no stored value, not false or 0.
     */
    Boolean realmGet$containsVideo();
    void realmSet$containsVideo(Boolean value);
    Integer realmGet$galleryID();
    void realmSet$galleryID(Integer value);
}
