package unnamed;

public final class ReadOnlyDbSupplier implements Clock {
    public final int kind;
    public final SqlDatabase database;
    public final String query;

    public ReadOnlyDbSupplier(SqlDatabase db, String queryString, int tag) {
        this.kind = tag;
        this.database = db;
        this.query = queryString;
    }

    @Override
    public final Object invoke() {
        int type = this.kind;

        String sql = query;
        SqlDatabase db = database;

        switch (type) {
            case 0: {
                SqlStatement cur = db.openConnection(sql);
                SqlHelper.execSql(cur, "PRAGMA query_only = 1");
                return cur;
            }
            default:
                return db.openConnection(sql);
        }
    }
}
