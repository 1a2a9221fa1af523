/*
 * Implements the notifications API. clear looks up the games client for a GoogleApiClient and
 * hands it a bitmask of notification types, and clearAll delegates to clear. The nested classes
 * extend Games.BaseGamesApiMethodImpl, and each one's zzc builds a result of its own type that
 * carries only the given Status. GameMuteImpl, GameUnmuteImpl and GameMuteStatusLoadImpl also send
 * their request by casting the client to GamesClientImpl and passing themselves as the first
 * argument.
 */
package com.google.android.gms.games.internal.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications_2;
import com.google.android.gms.games.internal.GamesClientImpl;

public final class NotificationsImpl
  implements Notifications_2
{
  @Override
  public void clear(GoogleApiClient client, int notificationTypes)
  {
    // zzb is called with false, so a null return is possible. In that case clear does nothing and
    // raises no error, and the caller is not told that nothing was cleared.
    GamesClientImpl impl = Games.zzb(client, false);
    if (impl != null) {
      impl.zzgP(notificationTypes);
    }
  }
  
  @Override
  public void clearAll(GoogleApiClient client)
  {
    // 63 is the mask passed to clear every notification
    clear(client, 63);
  }
  
  abstract static class ContactSettingLoadImpl
    extends Games.BaseGamesApiMethodImpl
  {
    /**
     * The anonymous result holds only the captured status and exposes no other data, so callers
     * can read success or failure but no loaded setting.
     */
    public Notifications_2.ContactSettingLoadResult zzau(final Status status)
    {
      return new Notifications_2.ContactSettingLoadResult()
      {
        @Override
        public Status getStatus()
        {
          return status;
        }
      };
    }
    
    /**
     * The base class calls zzc to turn a Status into a typed result. Delegating here keeps the
     * return type Notifications_2.ContactSettingLoadResult.
     */
    @Override
    public Result zzc(Status status)
    {
      return zzau(status);
    }
    
    protected ContactSettingLoadImpl()
    {
      super(null);
    }
  }
  
  abstract static class ContactSettingUpdateImpl
    extends Games.BaseGamesApiMethodImpl
  {
    /**
     * The result of an update is the Status itself, so the same object is returned without being
     * wrapped.
     */
    public Status zzb(Status status)
    {
      return status;
    }
    
    @Override
    public Result zzc(Status status)
    {
      return zzb(status);
    }
    
    protected ContactSettingUpdateImpl()
    {
      super(null);
    }
  }
  
  abstract static class InboxCountImpl
    extends Games.BaseGamesApiMethodImpl
  {
    /**
     * Like the other result factories, this captures the final status parameter. The returned
     * count result therefore reports only that status.
     */
    public Notifications_2.InboxCountResult zzav(final Status status)
    {
      return new Notifications_2.InboxCountResult()
      {
        @Override
        public Status getStatus()
        {
          return status;
        }
      };
    }
    
    @Override
    public Result zzc(Status status)
    {
      return zzav(status);
    }
    
    protected InboxCountImpl()
    {
      super(null);
    }
  }
  
  /**
   * Differs from GameUnmuteImpl only in the flag passed to zze, true here. Both produce
   * GameMuteStatusChangeResult.
   */
  static class GameMuteImpl
    extends Games.BaseGamesApiMethodImpl
  {
    @Override
    protected void zza(Api.zzb apiClient)
      throws RemoteException
    {
      // Narrows the generic client to GamesClientImpl. Passing any other client type throws
      // ClassCastException before a request is sent.
      zza((GamesClientImpl) apiClient);
    }
  
    protected void zza(GamesClientImpl impl)
      throws RemoteException
    {
      // Passes this as the first argument, so the call object is handed to the client along with
      // the request. The second argument is null.
      impl.zze(this, null, true);
    }
  
    public Notifications_2.GameMuteStatusChangeResult zzas(final Status status)
    {
      return new Notifications_2.GameMuteStatusChangeResult()
      {
        @Override
        public Status getStatus()
        {
          return status;
        }
      };
    }
  
    @Override
    public Result zzc(Status status)
    {
      return zzas(status);
    }
  
    protected GameMuteImpl()
    {
      super(null);
    }
  }
  
  /**
   * Differs from GameMuteImpl only in the flag passed to zze, false here. Both produce
   * GameMuteStatusChangeResult.
   */
  static class GameUnmuteImpl
    extends Games.BaseGamesApiMethodImpl
  {
    @Override
    protected void zza(Api.zzb apiClient)
      throws RemoteException
    {
      // Same cast as GameMuteImpl. A client that is not a GamesClientImpl fails here.
      zza((GamesClientImpl) apiClient);
    }
  
    protected void zza(GamesClientImpl impl)
      throws RemoteException
    {
      impl.zze(this, null, false);
    }
  
    public Notifications_2.GameMuteStatusChangeResult zzas(final Status status)
    {
      return new Notifications_2.GameMuteStatusChangeResult()
      {
        @Override
        public Status getStatus()
        {
          return status;
        }
      };
    }
  
    @Override
    public Result zzc(Status status)
    {
      return zzas(status);
    }
  
    protected GameUnmuteImpl()
    {
      super(null);
    }
  }
  
  static class GameMuteStatusLoadImpl
    extends Games.BaseGamesApiMethodImpl
  {
    @Override
    protected void zza(Api.zzb apiClient)
      throws RemoteException
    {
      zza((GamesClientImpl) apiClient);
    }
  
    protected void zza(GamesClientImpl impl)
      throws RemoteException
    {
      // Issues the load with this as the first argument and null as the second, as the mute and
      // unmute calls do.
      impl.zzn(this, null);
    }
  
    public Notifications_2.GameMuteStatusLoadResult zzat(final Status status)
    {
      return new Notifications_2.GameMuteStatusLoadResult()
      {
        @Override
        public Status getStatus()
        {
          return status;
        }
      };
    }
  
    @Override
    public Result zzc(Status status)
    {
      // Wraps the status in a GameMuteStatusLoadResult that exposes only getStatus.
      return zzat(status);
    }
  
    protected GameMuteStatusLoadImpl()
    {
      super(null);
    }
  }
}
