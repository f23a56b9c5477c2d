/*
 * Lists the members of a match together with their placing. updatePlayerList first runs the
 * superclass update, then builds one ResultEntry per player and, once the match has a result,
 * orders them by the rank in each player's PlayLog before handing them to the list. Each
 * ResultEntry draws a Winner! label for the player whose UUID equals the result's winner, or a
 * #rank label for other players ranked above 1, placed with cv. Without a result nothing extra is
 * drawn.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

public class MatchResultMemberListWidget extends AbstractMatchMemberListWidget<MatchResultMemberListWidget.ResultEntry> {
    public MatchResultMemberListWidget(class_310 minecraftClient, class_437 currentScreen, OnlineMatch onlineMatch) {
        super(minecraftClient, currentScreen, onlineMatch);
    }

    @Override
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        super.updatePlayerList(playerList);

        CopyOnWriteArrayList<ResultEntry> newEntries = new CopyOnWriteArrayList<>();

        for (OnlinePlayer player : playerList) {
            newEntries.add(new ResultEntry(this.field_22740, player, this.getOnlineMatch(), this.isCompact()));
        }

        // Without a result the rows keep the order of playerList.
        if (getOnlineMatch().getResult() != null) {
            newEntries.sort((entry1, entry2) -> {
                PlayLog playLog1 = getOnlineMatch().getPlayLog(entry1.onlinePlayer);
                PlayLog playLog2 = getOnlineMatch().getPlayLog(entry2.onlinePlayer);
                // Rank 0 is treated as Integer.MAX_VALUE so those players sort after all ranked
                // ones; ranks 0, 2 and 1 end up ordered 1, 2, then the 0.
                return (playLog1.getResultRank() == 0 ? Integer.MAX_VALUE : playLog1.getResultRank()) -
                        (playLog2.getResultRank() == 0 ? Integer.MAX_VALUE : playLog2.getResultRank());
            });
        }

        this.method_25314(newEntries);
    }

    public static class ResultEntry extends AbstractMatchMemberListWidget.MemberEntry<ResultEntry> {
        public ResultEntry(class_310 client, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean compact) {
            super(client, onlinePlayer, onlineMatch, compact);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int eloTextOffset) {
            OnlineMatchResult matchResult = this.onlineMatch.getResult();
            // Nothing is drawn until the match has a result.
            if (matchResult == null) return;

            if (this.onlinePlayer.getUUID().equals(matchResult.getWinner())) {
                class_5250 winnerText = new class_2585("Winner!").method_27695(class_124.field_1067, class_124.field_1054);
                RenderUtils.drawOutlineText(this.client.field_1772, matrices, winnerText, x + cv(entryWidth - 30, 16), y + cv(5, 23));

            } else {
                PlayLog playLog = this.onlineMatch.getPlayLog(this.onlinePlayer);
                // The winner is handled above; for other players, rank 1 gets no label and a rank
                // of 0 or less draws nothing.
                if (playLog.getResultRank() > 1) {
                    class_5250 rankText = new class_2585("#" + playLog.getResultRank()).method_27695(class_124.field_1067, class_124.field_1075);
                    RenderUtils.drawOutlineText(this.client.field_1772, matrices, rankText, x + cv(entryWidth - 30, 16), y + cv(5, 23));
                }
            }
        }
    }
}
