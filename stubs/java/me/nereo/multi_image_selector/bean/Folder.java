/*
 * Stand-in for the app's local fork of MultiImageSelector (me.nereo.multi_image_selector, a module
 * not published): an image folder, its cover and its images.
 */
package me.nereo.multi_image_selector.bean;

import com.melvozo.ImageBean;

import java.util.List;

public class Folder {
    private String name;
    private String path;
    private ImageBean cover;
    private List<ImageBean> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ImageBean getCoverImage() {
        return cover;
    }

    public void setCoverImage(ImageBean cover) {
        this.cover = cover;
    }

    public List<ImageBean> getImageList() {
        return images;
    }

    public void setImageList(List<ImageBean> images) {
        this.images = images;
    }
}
