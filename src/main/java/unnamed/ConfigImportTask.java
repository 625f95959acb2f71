/*
 * Runs one of three jobs chosen by mode, reading the four shared Object fields and the boolean as
 * different types in each. Mode 0 recognises subscription text as a full JSON config (single or
 * array) or a WireGuard config, parses it into profiles and persists them, returning a
 * SubscriptionParseResult that marks unrecognised text as not applicable. Mode 1 validates an
 * entitlement and two tokens and, when tracking, records a pending entitlement with a 30-second
 * deadline. The default branch, which the typed constructor selects, stores a subscription
 * credential, resolves membership and may stamp a verification time.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.external.ExternalEntitlementApi;
import com.belvetec.ang.ui.SubscriptionsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class ConfigImportTask implements Clock {
   public final int mode;
   public final Object source;
   public final Object target;
   public final Object settings;
   public final boolean selectFirst;
   public final Object host;

   /**
    * This constructor fixes mode 2, so its arguments are read by the default branch of invoke().
    */
   public ConfigImportTask(Ref.BooleanRef source, Subscription target, ResultHolder settings, SubscriptionsActivity host, boolean selectFirst) {
      this.mode = 2;
      this.source = source;
      this.target = target;
      this.settings = settings;
      this.host = host;
      this.selectFirst = selectFirst;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0: {
            ResultCode notApplicable = ResultCode.NOT_APPLICABLE;
            ResultCode failure = ResultCode.FAILURE;
            String content = (String)this.source;
            String subId = (String)this.target;
            SelectionState config = (SelectionState)this.settings;
            boolean shouldSetDefault = this.selectFirst;
            UpdateCallback onResult = (UpdateCallback)this.host;
            SubscriptionParseResult result;
            // Null text is reported as not applicable rather than as a failure.
            if (content == null) {
               result = new SubscriptionParseResult(0, notApplicable, false);
            } else if (StringUtils.contains(content, "inbounds", false) && StringUtils.contains(content, "outbounds", false)) {
               // full JSON configuration, either a single one or an array of them
               try {
                  List entries;
                  // The text is trimmed before the "[" check, so leading whitespace before an
                  // array still selects the array path.
                  if (NumberParser.startsWith(StringUtils.trim(content).toString(), "[", false)) {
                     com.google.gson.JsonArray rootArray = com.google.gson.JsonParser.parseString(content).getAsJsonArray();
                     ArrayList detectedItems = new ArrayList<>();
                     Iterator iterator = rootArray.iterator();
                     while (iterator.hasNext()) {
                        com.google.gson.JsonElement item = (com.google.gson.JsonElement)iterator.next();
                        String normalizedItem = item.toString();
                        ProfileItem imported = ConfigParser.parseCustomConfig(normalizedItem);
                        // One unparseable element aborts the whole array with a failure, and none
                        // of the array's entries reach persistCustomProfiles.
                        if (imported == null) {
                           return new SubscriptionParseResult(0, failure, false);
                        }
                        ProfileRepository.a(imported, subId);
                        // The stored text prefers JsonUtil.c's output and falls back to the
                        // element's compact toString when that returns null.
                        String pretty = JsonUtil.c(item);
                        detectedItems.add(new ParsedProfile(imported, pretty != null ? pretty : normalizedItem));
                     }
                     entries = detectedItems;
                  } else {
                     ProfileItem imported = ConfigParser.parseCustomConfig(content);
                     if (imported == null) {
                        return new SubscriptionParseResult(0, failure, false);
                     }
                     ProfileRepository.a(imported, subId);
                     entries = kotlin.collections.CollectionsKt.listOf(new ParsedProfile(imported, content));
                  }
                  result = ConfigParser.persistCustomProfiles(entries, subId, config, shouldSetDefault, onResult);
               } catch (ImportAbortedException e) {
                  throw e;
               } catch (Exception e) {
                  Log.e("Shadowrocket", "Failed to parse custom config server", e);
                  result = new SubscriptionParseResult(0, failure, false);
               }
            } else if (NumberParser.startsWith(content, "[Interface]", false) && StringUtils.contains(content, "[Peer]", false)) {
               try {
                  ProfileItem imported = WireguardParser.parseConfig(content);
                  if (imported == null) {
                     result = new SubscriptionParseResult(0, failure, false);
                  } else {
                     ProfileRepository.a(imported, subId);
                     result = ConfigParser.persistCustomProfiles(kotlin.collections.CollectionsKt.listOf(new ParsedProfile(imported, content)), subId, config, shouldSetDefault, onResult);
                  }
               } catch (ImportAbortedException e) {
                  throw e;
               } catch (Exception e) {
                  Log.e("Shadowrocket", "Failed to parse WireGuard config file", e);
                  result = new SubscriptionParseResult(0, failure, false);
               }
            } else {
               result = new SubscriptionParseResult(0, notApplicable, false);
            }
            return result;
         }

         case 1: {
            Entitlement entitlement = (Entitlement)this.source;
            Token token = (Token)this.target;
            ResultHolder otherToken = (ResultHolder)this.settings;
            boolean track = this.selectFirst;
            Entitlement legacy = (Entitlement)this.host;
            UmpConsentChecker checker = ExternalEntitlementApi.networkCache;
            checker.updateClock(ExternalEntitlementApi.current().clock);
            boolean valid = true;
            Token other;
            // valid is false when the entitlement is disabled, either token fails validation or
            // the other token is null; short-circuiting means the holder is only read after the
            // first two checks pass.
            if (!entitlement.enabled || !checker.validate(token) || (other = (Token)otherToken.value) == null || !checker.validate(other)) {
               valid = false;
            }

            if (track) {
               // Tracking requires a legacy entitlement; a null one calls Preconditions.fail and
               // returns null instead of a Boolean.
               if (legacy == null) {
                  Preconditions.fail("Required value was null.");
                  return null;
               }
               // Locking on the checker keeps the clock read, expiry and pending update together
               // as one step for any other code that synchronizes on the same checker.
               synchronized (checker) {
                  long now = ((Number)checker.clock.invoke()).longValue();
                  checker.expireIfDue(now);
                  if (checker.isCurrent(token)) {
                     if (entitlement.equals(legacy)) {
                        checker.pending = null;
                        checker.deadline = 0L;
                     } else {
                        // a new pending entitlement gets 30 seconds from now
                        if (checker.pending == null) {
                           // The deadline is set only when nothing was pending, so replacing a
                           // pending entitlement keeps the earlier deadline; with now = 1000, the
                           // deadline becomes 31000.
                           checker.deadline = now + 30000L;
                        }

                        checker.pending = entitlement;
                     }

                     // The generation increases on every update made while the token is current,
                     // whether the entitlement matched legacy or not.
                     checker.generation += 1L;
                  }
               }
            }

            return valid;
         }

         default: {
            Ref.BooleanRef ok = (Ref.BooleanRef)this.source;
            Subscription response = (Subscription)this.target;
            ResultHolder membershipHolder = (ResultHolder)this.settings;
            Context context = (SubscriptionsActivity)this.host;
            boolean showLoading = this.selectFirst;
            boolean committed = false;
            // The credential is stored when the response is not entitled, or when
            // setDeliveryPending(true) returns true; an entitled response whose call returns false
            // skips both steps and leaves committed false.
            if (!response.entitled || PremiumNodeManager.INSTANCE.setDeliveryPending(true)) {
               PremiumNodeManager.INSTANCE.syncMembershipState(response);
               committed = PremiumNodeManager.INSTANCE.storeCredential(context, response);
            }

            // ok is written on every path, so the caller sees false when storing was skipped or
            // failed.
            ok.element = committed;
            if (committed) {
               Context applicationContext = context.getApplicationContext();
               // The holder is filled only after a successful store; otherwise it keeps whatever
               // value it had before.
               membershipHolder.value = PremiumNodeManager.INSTANCE.resolve(applicationContext, response);
            }

            if (showLoading) {
               boolean verified = ok.element;
               Membership postMembership = (Membership)membershipHolder.value;
               // Since ok.element equals committed, verified being true means resolve just filled
               // the holder; the timestamp is written only for a verified membership that is not
               // active.
               if (verified && !postMembership.isActive()) {
                  long now = System.currentTimeMillis();

                  // Any error from the settings store is swallowed, so the timestamp write cannot
                  // fail the task.
                  try {
                     com.belvetec.ang.handler.SettingsStore.putLong(now, "membership_page_verified_at_v1");
                  } catch (Throwable ignored) {
                  }
               }
            }

            return kotlin.Unit.INSTANCE;
         }
      }
   }

   /**
    * This constructor is used for modes 0 and 1; the caller must pass objects of the types each
    * branch casts to, or the casts throw ClassCastException.
    */
   public ConfigImportTask(int mode, Object source, Object target, Object settings, Object host, boolean selectFirst) {
      this.mode = mode;
      this.source = source;
      this.target = target;
      this.settings = settings;
      this.selectFirst = selectFirst;
      this.host = host;
   }
}
