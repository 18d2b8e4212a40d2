/*
 * Binds the widget_mydownloads_cover layout: a ConstraintLayout with a duration-and-size group, an
 * action list, a back frame, an icon, three text views and an included progress section. bind
 * looks up each child in order and throws on the first missing id. The progress section is found
 * as a plain View and handed to DownloadProgressBinding.bind, so this binding holds another
 * binding for it rather than a view. inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class MyDownloadsCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintDurationAndSize;

  @NonNull
  public final RecyclerView downloadActionList;

  @NonNull
  public final FrameLayout downloadBack;

  @NonNull
  public final ImageView downloadIcon;

  /**
   * A nested binding built from the view with id progress_container, not that view itself.
   */
  @NonNull
  public final DownloadProgressBinding progressContainer;

  @NonNull
  public final DecoratorTextView textDurationMydownloads;

  @NonNull
  public final DecoratorTextView textSizeMydownloads;

  @NonNull
  public final DecoratorTextView textTitleMydownloads;

  private MyDownloadsCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintDurationAndSize,
      @NonNull RecyclerView downloadActionList, @NonNull FrameLayout downloadBack,
      @NonNull ImageView downloadIcon, @NonNull DownloadProgressBinding progressContainer,
      @NonNull DecoratorTextView textDurationMydownloads,
      @NonNull DecoratorTextView textSizeMydownloads,
      @NonNull DecoratorTextView textTitleMydownloads) {
    this.rootView = rootView;
    this.constraintDurationAndSize = constraintDurationAndSize;
    this.downloadActionList = downloadActionList;
    this.downloadBack = downloadBack;
    this.downloadIcon = downloadIcon;
    this.progressContainer = progressContainer;
    this.textDurationMydownloads = textDurationMydownloads;
    this.textSizeMydownloads = textSizeMydownloads;
    this.textTitleMydownloads = textTitleMydownloads;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDownloadsCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; attaching, if requested, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_mydownloads_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDownloadsCoverBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // id always names the lookup in progress. If download_icon is missing and everything before it
    // is present, the message names download_icon.
    missingId: {
      id = R.id.constraint_duration_and_size;
      ConstraintLayout constraintDurationAndSize = ViewBindings.findChildViewById(rootView, id);
      if (constraintDurationAndSize == null) {
        break missingId;
      }

      id = R.id.download_action_list;
      RecyclerView downloadActionList = ViewBindings.findChildViewById(rootView, id);
      if (downloadActionList == null) {
        break missingId;
      }

      id = R.id.download_back;
      FrameLayout downloadBack = ViewBindings.findChildViewById(rootView, id);
      if (downloadBack == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.progress_container;
      // Typed as View because only the nested binding needs its concrete type.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // Runs before the later text views are checked, so anything DownloadProgressBinding.bind
      // throws leaves this method before those ids are examined.
      DownloadProgressBinding binding_progressContainer = DownloadProgressBinding.bind(progressContainer);

      // id is overwritten here, so a later failure reports its own id rather than
      // progress_container.
      id = R.id.text_duration_mydownloads;
      DecoratorTextView textDurationMydownloads = ViewBindings.findChildViewById(rootView, id);
      if (textDurationMydownloads == null) {
        break missingId;
      }

      id = R.id.text_size_mydownloads;
      DecoratorTextView textSizeMydownloads = ViewBindings.findChildViewById(rootView, id);
      if (textSizeMydownloads == null) {
        break missingId;
      }

      id = R.id.text_title_mydownloads;
      DecoratorTextView textTitleMydownloads = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMydownloads == null) {
        break missingId;
      }

      // The nested binding, not the raw progress_container view, is stored in progressContainer.
      return new MyDownloadsCoverBinding((ConstraintLayout) rootView,
          constraintDurationAndSize, downloadActionList, downloadBack, downloadIcon,
          binding_progressContainer, textDurationMydownloads, textSizeMydownloads,
          textTitleMydownloads);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
