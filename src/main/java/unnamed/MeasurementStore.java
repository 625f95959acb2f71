package unnamed;

/** The measurement store of EventHolder's raw-event role: its database (x) and its log (f). */
public abstract class MeasurementStore {
    public abstract android.database.sqlite.SQLiteDatabase x();

    public abstract MeasurementLog f();
}
