/*
 * Binds the fragment's two view fields by looking up required views in the source and casting them
 * to the field types, then returns an unbinder that later sets those same fields back to null.
 * bind must run before the fragment touches the fields. The unbinder's unbind may run only once
 * per binding, because it drops its target and rejects any later call.
 */
package seltaza.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorlania.R;

public class PrintTestFragment$$ViewBinder<T extends PrintTestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first through an overridable factory, so a subclass can supply its
    // own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the finder reports when no view with
    // this id exists in the source.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.BtnPrint, "field 'BtnPrint'");
    target.BtnPrint = finder.castView(view, R.id.BtnPrint, "field 'BtnPrint'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrintTestFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference releases the fragment and makes the null check above reject a
      // repeated unbind.
      target = null;
    }

    /**
     * Hook called only from the final unbind(); it resets exactly the fields that bind assigned.
     */
    protected void unbind(T target) {
      target.editText = null;
      target.BtnPrint = null;
    }
  }
}
