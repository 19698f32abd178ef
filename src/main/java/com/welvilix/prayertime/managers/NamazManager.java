package com.welvilix.prayertime.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Holds each player's prayer progress in memory, keyed by UUID. A player is praying exactly while
 * an entry exists.
 */
public class NamazManager {

    /**
     * Farz namazının adımlarını ve doğru hareketleri temsil eden enum.
     */
    public enum PrayerStep {
        /**
         * The declaration order is the prayer order: next() walks ordinals, so reordering
         * constants changes the sequence.
         */
        NIYET("Niyet et (Niyet etmek için eğil)", "Niyet edildi."),
        TEKBIR("Tekbir getir (Ayakta dur)", "Allahu Ekber!"),
        KIYAM("Kıyam (Kur'an oku)", "Sübhaneke ve Fatiha okunuyor..."),
        RUKU("Rüku'ya git (Eğil)", "Sübhane Rabbiyel Azim."),
        KAVME("Rükudan kalk (Ayakta dur)", "Semi'allahu limen hamideh."),
        SECDE_1("Secdeye git (Eğil)", "Sübhane Rabbiyel A'la."),
        CILSE("Secdeden kalk (Oturur pozisyonda bekle)", "Rabbiğfirli."),
        SECDE_2("Tekrar secdeye git (Eğil)", "Sübhane Rabbiyel A'la."),
        TAHIYYAT("Tahiyyat (Namazın sonunda otur)", "Tahiyyat okunuyor..."),
        SELAM("Selam ver (Namazı bitir)", "Esselamu aleyküm ve rahmetullah.");

        private final String instruction;
        private final String feedback;

        PrayerStep(String instruction, String feedback) {
            this.instruction = instruction;
            this.feedback = feedback;
        }

        public String getInstruction() { return instruction; }
        public String getFeedback() { return feedback; }
        
        public PrayerStep next() {
            if (this == SELAM) return null; // Bitiş
            // SELAM is the last constant, so ordinal() + 1 stays within values() for every other
            // step.
            return values()[ordinal() + 1];
        }
    }

    /**
     * Bir oyuncunun namaz sürecindeki durumunu tutan yardımcı sınıf.
     */
    private static class NamazState {
        private PrayerStep currentStep;

        public NamazState() {
            this.currentStep = PrayerStep.NIYET;
        }

        public PrayerStep getCurrentStep() { return currentStep; }
        public void advance() { 
            // A null step means the prayer is finished, and further calls leave it null.
            if(currentStep != null) this.currentStep = currentStep.next();
        }
    }

    private final Map<UUID, NamazState> prayingPlayers = new HashMap<>();

    /**
     * Bir oyuncunun şu anda namaz kılıp kılmadığını kontrol eder.
     * @param player Kontrol edilecek oyuncu
     * @return Eğer namaz kılıyorsa true, aksi halde false
     */
    public boolean isPlayerPraying(Player player) {
        return prayingPlayers.containsKey(player.getUniqueId());
    }

    /**
     * Bir oyuncu için namaz sürecini başlatır.
     * @param player Namaz kılmaya başlayan oyuncu
     */
    public void startPrayer(Player player) {
        // Calling this while the player is already praying does not restart from NIYET.
        if (!isPlayerPraying(player)) {
            prayingPlayers.put(player.getUniqueId(), new NamazState());
            sendInstruction(player);
        }
    }
    
    /**
     * Bir oyuncunun namaz sürecini durdurur.
     * @param player Durdurulacak oyuncu
     */
    public void stopPrayer(Player player) {
        // The message is sent even when the player was not praying.
        prayingPlayers.remove(player.getUniqueId());
        player.sendMessage(ChatColor.YELLOW + "Namazdan ayrıldınız.");
    }

    /**
     * Bir oyuncunun hareketini namaz adımlarına göre işler.
     * @param player Hareketi yapan oyuncu
     * @param isSneaking Eğildi mi?
     */
    public void handleAction(Player player, boolean isSneaking) {
        if (!isPlayerPraying(player)) return;

        NamazState state = prayingPlayers.get(player.getUniqueId());
        PrayerStep currentStep = state.getCurrentStep();
        boolean actionSuccessful = false;

        // --- EĞİLME KONTROLÜ ---
        if (isSneaking) {
            // Each step accepts exactly one posture. These four need sneaking and the rest need
            // standing, so a wrong move leaves the state unchanged.
            if (currentStep == PrayerStep.NIYET ||
                currentStep == PrayerStep.RUKU ||
                currentStep == PrayerStep.SECDE_1 ||
                currentStep == PrayerStep.SECDE_2) {
                actionSuccessful = true;
            }
        } 
        // --- DİK DURMA KONTROLÜ ---
        else { // isSneaking == false
            if (currentStep == PrayerStep.TEKBIR ||
                currentStep == PrayerStep.KIYAM ||
                currentStep == PrayerStep.KAVME ||
                currentStep == PrayerStep.CILSE ||
                currentStep == PrayerStep.TAHIYYAT ||
                currentStep == PrayerStep.SELAM)
            {
                actionSuccessful = true;
            }
        }

        if (actionSuccessful) {
            player.sendMessage(ChatColor.GREEN + currentStep.getFeedback());
            // Advance first, so a null step right after SELAM marks completion.
            state.advance();

            if (state.getCurrentStep() == null) { // Namaz bitti
                 player.sendMessage(ChatColor.AQUA + "Namazınız kabul olsun! Allah kabul etsin.");
                 // stopPrayer removes the entry and also sends its "left prayer" message after the
                 // completion message.
                 stopPrayer(player);
            } else {
                sendInstruction(player); // Sonraki adımı gönder
            }
        }
        // Yanlış hareket durumunda hiçbir şey yapma, state ilerlemez.
    }
    
    private void sendInstruction(Player player) {
        if (!isPlayerPraying(player)) return;
        NamazState state = prayingPlayers.get(player.getUniqueId());
        // Only reached with a non-null step, because a finished prayer goes through stopPrayer
        // instead.
        player.sendMessage(ChatColor.AQUA + "Sıradaki hareket: " + state.getCurrentStep().getInstruction());
    }
}
