/*
 * Turns fetch input into a yl0 result, with the branch chosen by kind. Kind 0 checks that a fk
 * value has an ordinal from 1 to 5, and otherwise logs and throws. Any other kind starts from the
 * current rm2 metadata and builds a qt0 client from the fetcher's context, flavor and options. It
 * waits for the client's vm2 response, parses the tt0 program in it, and returns a yl0 whose
 * format code records the outcome; a status 4 response also needs its signature verified. Every
 * dependency comes from the km2 fetcher, and this class keeps only kind and fetcher.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * An {@link ApplyFunction} that, depending on {@link #kind}, either validates a flavor or uses
 * {@code qt0} to fetch a program from the GASS service and parses it.
 */
public final class GassProgramFetchFunction implements ApplyFunction {
    /**
     * Picks the branch in apply: 0 runs the flavor check and any other value runs the fetch.
     */
    public final int kind;
    /**
     * apply reads the fields a, b, d, f and g of this object and never writes them.
     */
    public final dramerex.km2 fetcher;

    public GassProgramFetchFunction(dramerex.km2 fetcher, int kind) {
        this.kind = kind;
        this.fetcher = fetcher;
    }

    @Override
    public final Object apply(Object otherObj) {
        // Any throwable from either branch, checked or not, goes to sneakyThrow and is rethrown
        // unchanged, so apply needs no throws clause.
        try {
            // Starts at 5. Only the status switch near the end reads or changes it.
            int i = 5;
            switch (kind) {
                case 0: {
                    dramerex.fk flavor = (dramerex.fk) otherObj;
                    Pattern pattern = dramerex.gk.c;
                    int ordinal = flavor.ordinal();
                    // Only ordinals 1 through 5 pass. For example, ordinal 3 returns 0, while
                    // ordinal 0 or 6 is logged with code 15203 and the flavor name and then
                    // rejected.
                    if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4 && ordinal != 5) {
                        dramerex.vi3 logger = this.fetcher.d;
                        dramerex.yk0 unspecified = dramerex.yk0.EVENT_ID_UNSPECIFIED;
                        String flavorName = flavor.name();
                        logger.a.a(15203, -1L, null, flavorName);
                        // The exception passes through the outer catch and sneakyThrow, so the
                        // caller receives InvalidOrdinalException itself.
                        throw new InvalidOrdinalException();
                    }
                    // On success the result is the boxed Integer 0 and carries no other data.
                    return 0;
                }
                default: {
                    // The input must be an rm2; any other type fails this cast, and the
                    // ClassCastException is rethrown as is.
                    dramerex.rm2 current = (dramerex.rm2) otherObj;
                    ValueSupplier flavorSupplier = this.fetcher.b;
                    // The key and checksum of the metadata already held. Both are sent with the
                    // request and later compared with the key and checksum of the fetched program.
                    String metadataKey = current.r().r();
                    String metadataChecksum = current.r().o();
                    dramerex.vi3 logger = this.fetcher.d;
                    dramerex.yk0 invocationEvent = dramerex.yk0.EVENT_ID_DG_FETCHER_GASS_CLIENT_INVOCATION;
                    // The timer wraps only the client request: b() starts it, and a() runs on both
                    // the success path and the failure path.
                    dramerex.sh3 timer = new dramerex.sh3(invocationEvent, logger.b, logger.a);
                    dramerex.vm2 response;
                    try {
                        timer.b();
                        Context context = this.fetcher.a;
                        // The flavor is read from the supplier at request time. It is read again,
                        // not reused, when the new metadata is built below.
                        dramerex.fk flavor = (dramerex.fk) flavorSupplier.get();
                        dramerex.v6 options = this.fetcher.g;
                        dramerex.qt0 client = new dramerex.qt0(context, flavor, metadataKey, metadataChecksum, options);
                        long startTime = client.i;
                        try {
                            // Waits at most 50000 ms for a response. A null from poll and an
                            // interruption both lead to the placeholder response below.
                            response = (dramerex.vm2) client.f.poll(50000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // An interruption is logged as code 2009 with the start time and the
                            // exception, and the method carries on with no response.
                            client.a(2009, startTime, e);
                            response = null;
                        }
                        // Code 3004 is logged after every wait, whether or not a response arrived.
                        client.a(3004, startTime, null);
                        if (response == null) {
                            // A missing response is replaced by vm2(null, 1, 1), so the code below
                            // never sees a null response.
                            response = new dramerex.vm2(null, 1, 1);
                        }
                    } catch (Throwable e) {
                        try {
                            // Records the failure on the timer and rethrows it; the finally block
                            // still ends the timer.
                            timer.a(e);
                            throw e;
                        } finally {
                            timer.a();
                        }
                    }
                    int status = response.c;
                    // Ends the timer on the success path; the catch above handles the failure
                    // path.
                    timer.a();
                    dramerex.yl0 result;
                    // Status 2 is logged as no update and returns format 4 with no metadata,
                    // signature or bytecode. The payload is never read in this case.
                    if (status == 2) {
                        logger.b(dramerex.yk0.EVENT_ID_DG_FETCHER_PROGRAM_NO_UPDATE);
                        ProtoOptionsBuilder builder = dramerex.yl0.s();
                        builder.setFormat(4);
                        result = (dramerex.yl0) builder.build();
                    } else {
                        byte[] payload = response.b;
                        // A null or zero-length payload is logged as an empty program and gives
                        // format 8.
                        if (payload != null && payload.length != 0) {
                            dramerex.tt0 program;
                            try {
                                // Lets the checked exception be caught although the parser does not declare it.
                                if (false) {
                                    throw (dramerex.yi1) null;
                                }
                                // A parse failure returns at once, with a format code for each
                                // cause: a yi1 is logged with code 15204 and gives 9, and a
                                // NullPointerException gives 10.
                                program = dramerex.tt0.a(payload, dramerex.nl0.b());
                            } catch (dramerex.yi1 e) {
                                dramerex.yk0 unspecified = dramerex.yk0.EVENT_ID_UNSPECIFIED;
                                logger.a.a(15204, -1L, e, null);
                                ProtoOptionsBuilder builder = dramerex.yl0.s();
                                builder.setFormat(9);
                                return (dramerex.yl0) builder.build();
                            } catch (NullPointerException e) {
                                logger.b(dramerex.yk0.EVENT_ID_DG_FETCHER_NPE_PARSING_GASS_PROGRAM);
                                ProtoOptionsBuilder builder = dramerex.yl0.s();
                                builder.setFormat(10);
                                return (dramerex.yl0) builder.build();
                            }
                            // The program is used only if its metadata key and checksum are
                            // non-empty and its o() bytes are non-empty. Otherwise it is logged as
                            // empty bytecode and falls through to format 11.
                            if (!program.p().r().isEmpty() && !program.p().o().isEmpty() && program.o().c().length != 0) {
                                // The program is accepted when the held metadata equals rm2.q(),
                                // or when its key or checksum differs from the program's. For
                                // example, with "k1"/"c1" held, a program carrying "k1"/"c1" is
                                // logged as same checksum and gives format 11, while "k1"/"c2"
                                // goes on.
                                if (current.equals(dramerex.rm2.q())
                                        || !TextUtils.equals(current.r().r(), program.p().r())
                                        || !TextUtils.equals(current.r().o(), program.p().o())) {
                                    // Only status 4 needs a signature check. Other statuses go
                                    // straight to building the result.
                                    if (status == 4) {
                                        dramerex.xm2 verifier = this.fetcher.f;
                                        byte[] signature = program.q().c();
                                        File file = verifier.a;
                                        boolean verified;
                                        try {
                                            // Writes the signature bytes from q() into the
                                            // verifier's file a, and uo3.a then checks that file.
                                            // A GeneralSecurityException or IOException is logged
                                            // as code 2026 and counts as a failed check.
                                            FileHelper.prepare(file);
                                            FileHelper.writeBytes(file, signature);
                                            verified = dramerex.uo3.a(file);
                                        } catch (GeneralSecurityException | IOException e) {
                                            dramerex.vi3 verifierLogger = verifier.c;
                                            dramerex.yk0 unspecified = dramerex.yk0.EVENT_ID_UNSPECIFIED;
                                            verifierLogger.a.a(2026, -1L, e, null);
                                            verified = false;
                                        }
                                        try {
                                            // The file is deleted whether or not the check passed,
                                            // and a SecurityException from the delete is ignored.
                                            file.delete();
                                        } catch (SecurityException e) {
                                        }
                                        // A failed check returns format 12 without metadata or
                                        // bytecode.
                                        if (!verified) {
                                            logger.b(dramerex.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
                                            ProtoOptionsBuilder builder = dramerex.yl0.s();
                                            builder.setFormat(12);
                                            return (dramerex.yl0) builder.build();
                                        }
                                    }
                                    ProtoOptionsBuilder builder = dramerex.yl0.s();
                                    // Map the response status to the result format; status 6 keeps the default.
                                    switch (status) {
                                        // Examples of the mapping: status 3 gives format 2, status
                                        // 4 gives 3, and a status such as 5 or 7 gives 1.
                                        case 2:
                                            i = 4;
                                            break;
                                        case 3:
                                            i = 2;
                                            break;
                                        case 4:
                                            i = 3;
                                            break;
                                        case 6:
                                            break;
                                        default:
                                            i = 1;
                                            break;
                                    }
                                    builder.setFormat(i);
                                    // The new metadata starts as a copy of the program's p()
                                    // metadata. It then receives the current flavor's a value, and
                                    // 1 is ORed into the value read by rm2.c and written back
                                    // through rm2.g.
                                    com.google.protobuf.GeneratedMessageLite.Builder metadataBuilder = dramerex.rm2.t();
                                    dramerex.sm2 metadata = program.p();
                                    // b() is called on the builder before each direct access to
                                    // its b field.
                                    metadataBuilder.b();
                                    ((dramerex.rm2) metadataBuilder.b).a(metadata);
                                    // The flavor is read from the supplier again here instead of
                                    // reusing the one sent with the request.
                                    dramerex.fk currentFlavor = (dramerex.fk) flavorSupplier.get();
                                    metadataBuilder.b();
                                    dramerex.rm2 pending = (dramerex.rm2) metadataBuilder.b;
                                    dramerex.rm2.f(pending, currentFlavor.a);
                                    dramerex.rm2.g(pending, dramerex.rm2.c(pending) | 1);
                                    dramerex.rm2 updated = (dramerex.rm2) metadataBuilder.a();
                                    // ensureMutable comes before each direct write to
                                    // builder.instance; three fields are set this way: the new
                                    // metadata, the signature q() and the bytecode o().
                                    builder.ensureMutable();
                                    ((dramerex.yl0) builder.instance).a(updated);
                                    dramerex.sq signatureBytes = program.q();
                                    builder.ensureMutable();
                                    ((dramerex.yl0) builder.instance).b(signatureBytes);
                                    dramerex.sq bytecode = program.o();
                                    builder.ensureMutable();
                                    ((dramerex.yl0) builder.instance).a(bytecode);
                                    // This is the only path that returns a result holding
                                    // metadata, a signature and bytecode.
                                    return (dramerex.yl0) builder.build();
                                }
                                logger.b(dramerex.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SAME_CHECKSUM);
                            } else {
                                logger.b(dramerex.yk0.EVENT_ID_DG_FETCHER_PROGRAM_EMPTY_BYTECODE);
                            }
                            ProtoOptionsBuilder builder = dramerex.yl0.s();
                            builder.setFormat(11);
                            result = (dramerex.yl0) builder.build();
                        } else {
                            logger.b(dramerex.yk0.EVENT_ID_GET_EMPTY_PROGRAM_FROM_GASS);
                            ProtoOptionsBuilder builder = dramerex.yl0.s();
                            builder.setFormat(8);
                            result = (dramerex.yl0) builder.build();
                        }
                    }
                    // Reached from the no-update, empty-payload, empty-bytecode and same-checksum
                    // paths.
                    return result;
                }
            }
        } catch (Throwable t) {
            // Because sneakyThrow has a return type, this can be written as a throw statement; the
            // call itself always throws.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
