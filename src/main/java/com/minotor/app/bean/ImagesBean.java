/*
 * Stores an excerpt, title and description, a user id and an image id, a flag, and a width and
 * height, with a getter and setter per field and no other logic.
 */
package com.minotor.app.bean;

/**
 * 图片实体类
 */
public class ImagesBean {

  private String excerpt;
  private String title;
  private int user_id;
  private int img_id;
  private String description;
  private boolean isAuthorTK;
  /**
   * Width and height default to 0 when unset, so code that divides by either must guard against
   * zero.
   */
  private int width;
  private int height;

  public String getExcerpt() {
    return excerpt;
  }

  public void setExcerpt(String excerpt) {
    this.excerpt = excerpt;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }

  public int getImg_id() {
    return img_id;
  }

  public void setImg_id(int img_id) {
    this.img_id = img_id;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The boolean field is itself named isAuthorTK, so the accessor pair is
   * isIsAuthorTK/setIsAuthorTK. Under JavaBeans naming the property is isAuthorTK, which matches
   * the field.
   */
  public boolean isIsAuthorTK() {
    return isAuthorTK;
  }

  public void setIsAuthorTK(boolean isAuthorTK) {
    this.isAuthorTK = isAuthorTK;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }
}
