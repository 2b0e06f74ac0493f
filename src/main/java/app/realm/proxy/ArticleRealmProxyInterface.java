package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items.ArticleAttributes;

/**
 * Accessor contract for ArticleResponse and its proxy. All three fields accept null.
 */
public interface ArticleRealmProxyInterface {
  String realmGet$type();

  void realmSet$type(String type);

  Integer realmGet$id();

  void realmSet$id(Integer id);

  ArticleAttributes realmGet$attributes();

  void realmSet$attributes(ArticleAttributes attributes);
}
