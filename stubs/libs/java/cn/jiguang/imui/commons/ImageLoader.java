// Stand-in for jiguang IMUI's ImageLoader: the app loads avatars, pictures and video covers into the list's
// image views through it.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String string);
}
