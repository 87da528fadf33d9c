// Stand-in for the mod launcher's Mixin logging: hands Mixin's log lines on to slf4j.
package net.minecraftforge.fml.loading.mixin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class MixinLogger extends LoggerAdapterAbstract {
    private final Logger logger;

    public MixinLogger(String id) {
        super(id);
        this.logger = LoggerFactory.getLogger(id);
    }

    @Override
    public String getType() {
        return "slf4j";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        write(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        write(level, message, t);
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        write(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private void write(Level level, String message, Throwable t) {
        switch (level) {
            // slf4j has no FATAL level, so FATAL goes out as ERROR, whereas Mixin's own Log4j
            // adapter keeps FATAL distinct.
            case FATAL, ERROR -> logger.error(message, t);
            case WARN -> logger.warn(message, t);
            case INFO -> logger.info(message, t);
            case DEBUG -> logger.debug(message, t);
            default -> logger.trace(message, t);
        }
    }
}
