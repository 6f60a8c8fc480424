// Stand-in for LitePal's FluentQuery (org.litepal): where/order/findAsync on SQLite.
package org.litepal;

import android.database.Cursor;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> clazz) {
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.tableName(clazz), null, LitePal.selection(conditions),
                LitePal.selectionArgs(conditions), null, null, orderBy)) {
            return LitePal.read(clazz, cursor);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    //在子线程查询，结果在主线程交给listen的回调
    public <T> FindMultiExecutor<T> findAsync(final Class<T> clazz) {
        final FindMultiExecutor<T> executor = new FindMultiExecutor<>();
        // The query starts here at once, unlike LitePal, whose executor starts only when listen is
        // called; a late listen still gets the stored list.
        LitePal.execute(() -> {
            final List<T> list = find(clazz);
            LitePal.MAIN.post(() -> executor.finish(list));
        });
        return executor;
    }

    public static class FindMultiExecutor<T> {
        private FindMultiCallback<T> callback;
        private List<T> result;
        private boolean finished;

        public void listen(FindMultiCallback<T> callback) {
            this.callback = callback;
            if (finished) {
                callback.onFinish(result);
            }
        }

        void finish(List<T> list) {
            result = list;
            finished = true;
            if (callback != null) {
                callback.onFinish(list);
            }
        }
    }

    public interface FindMultiCallback<T> {
        void onFinish(List<T> list);
    }
}
